package android.support.v7.internal.a;

import android.support.v4.view.au;
import android.support.v4.view.cw;
import android.view.View;

/**
 * Callback run when the owner's animation ends; it settles the owner's end state.
 */
class c extends cw {

    final b a;

    c(b owner) {
        this.a = owner;
    }

    @Override
    public void b(View view) {
        if (this.a.B && this.a.r != null) {
            au.b(this.a.r, 0.0f);
            au.b(this.a.n, 0.0f);
        }
        if (this.a.q != null && this.a.y == 1) {
            this.a.q.setVisibility(8);
        }
        this.a.n.setVisibility(8);
        this.a.n.setTransitioning(false);
        this.a.G = null;
        this.a.e();
        if (this.a.m != null) {
            au.l(this.a.m);
        }
    }
}
