// Stand-in for the shrunk image loader's target: it is made with the size the image is to fit,
// and a(resource, animation) receives the loaded image.
package aq;

public abstract class g_2<T> {
    public final int width;
    public final int height;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void a(T resource, ap.c_2 animation);
}
