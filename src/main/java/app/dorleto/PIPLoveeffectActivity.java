package app.dorleto;

/**
 * The effect screen of the Love tab, opened by a tap on one of its posters.
 */
public class PIPLoveeffectActivity extends PIPEffectActivity {

    @Override
    int[] posterIds() {
        return new LovePageFragment().posterIds;
    }
}
