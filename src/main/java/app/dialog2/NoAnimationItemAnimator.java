package app.dialog2;

import androidx.recyclerview.widget.RecyclerView;

import f.p.a.a0;

// Item animator that runs no animations
public class NoAnimationItemAnimator extends a0 {
    /**
     * Every override of a0 here is empty or returns false, and the class holds no state of its
     * own.
     */
    public NoAnimationItemAnimator() {
        super();
        this.g = false;
    }

    @Override
    public void f(RecyclerView.a0 holder) {
    }

    @Override
    public void g() {
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public boolean k(RecyclerView.a0 holder) {
        return false;
    }

    @Override
    public boolean l(RecyclerView.a0 oldHolder, RecyclerView.a0 newHolder, int fromLeft,
                     int fromTop, int toLeft, int toTop) {
        return false;
    }

    @Override
    public boolean m(RecyclerView.a0 holder,
                     int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public boolean n(RecyclerView.a0 holder) {
        return false;
    }

    @Override
    public void j() {
    }

}
