// Stand-in for the shrunk image loader's animation type, handed to a target with each image.
// Nothing animates here.
package ap;

public interface c_2 {
}
