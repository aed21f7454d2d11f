// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named native request view
// that the load builder takes.
package W3;

public interface n_2 {}
