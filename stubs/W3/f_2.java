// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named native ad event
// callback (e shown, g dismissed, u full-screen error, h impression, x paid value).
package W3;

public interface f_2 {
    void e();

    void g();

    void u(P3.s_2 fullScreenContentError);

    void onAdClicked();

    void h();

    void x(P3.l value);
}
