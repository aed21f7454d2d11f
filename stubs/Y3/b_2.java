// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named rewarded ad event
// callback (e shown, g dismissed, u full-screen error, h impression, x paid value).
package Y3;

public interface b_2 {
    void e();

    void g();

    void u(P3.s_2 fullScreenContentError);

    void onAdClicked();

    void h();

    void x(P3.l value);
}
