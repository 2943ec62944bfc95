package app.dorleto;

/**
 * Grid of ten Fancy Card posters, laid out as the Classic tab. A tap opens PIPFancyeffectActivity.
 */
public class FancyFragment extends ClassicFragment {

    public FancyFragment() {
        posterIds = new int[] {R.drawable.fancypost1,R.drawable.fancypost2,R.drawable.fancypost3,R.drawable.fancypost4,
        		R.drawable.fancypost5,R.drawable.fancypost6,R.drawable.fancypost7,R.drawable.fancypost8,R.drawable.fancypost9,R.drawable.fancypost10};
        effectScreen = PIPFancyeffectActivity.class;
    }
}
