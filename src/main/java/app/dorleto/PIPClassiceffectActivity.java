package app.dorleto;

/**
 * The effect screen of the Classic tab, opened by a tap on one of its posters.
 */
public class PIPClassiceffectActivity extends PIPEffectActivity {

    @Override
    int[] posterIds() {
        return new ClassicFragment().posterIds;
    }
}
