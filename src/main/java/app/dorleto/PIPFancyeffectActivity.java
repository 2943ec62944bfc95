package app.dorleto;

/**
 * The effect screen of the Fancy Card tab, opened by a tap on one of its posters.
 */
public class PIPFancyeffectActivity extends PIPEffectActivity {

    @Override
    int[] posterIds() {
        return new FancyFragment().posterIds;
    }
}
