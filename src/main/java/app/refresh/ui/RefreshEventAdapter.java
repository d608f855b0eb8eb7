package app.refresh.ui;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import d.l0_2;

import sb.c_2;
import sb.d_2;

import vb.f_2;

/**
 * Every callback is empty, so a subclass overrides only the events it uses and all others are
 * ignored.
 */
public class RefreshEventAdapter implements f_2 {

    @Override
    public void p0(@l0_2 sb.f_2 layout) {

    }

    @Override
    public void t(@l0_2 sb.f_2 layout) {

    }

    @Override
    public void c(@l0_2 sb.f_2 layout, @l0_2 RefreshState oldState, @l0_2 RefreshState newState) {

    }

    /**
     * Header and footer callbacks come in matching sets with the same parameters, differing only
     * in whether a d_2 or c_2 is passed.
     */
    @Override
    public void i(d_2 header, int headerHeight, int extendHeight) {

    }

    @Override
    public void Z(d_2 header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void v(d_2 header, int headerHeight, int extendHeight) {

    }

    @Override
    public void L(d_2 header, boolean success) {

    }

    @Override
    public void U(c_2 footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void l0(c_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void y0(c_2 footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void b(c_2 footer, boolean success) {

    }


}
