package app.dorleto;

/**
 * The effect screen of the object tab, opened by a tap on one of its posters.
 */
public class PIPObjecteffectActivity extends PIPEffectActivity {

    @Override
    int[] posterIds() {
        return new ObjectPageFragment().posterIds;
    }
}
