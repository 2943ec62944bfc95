package app.dorleto;

/**
 * The effect screen of the 3d tab, opened by a tap on one of its posters.
 */
public class PIP3deffectActivity extends PIPEffectActivity {

    @Override
    int[] posterIds() {
        return new Page3dFragment().posterIds;
    }
}
