/*
 * Binds and releases MainMessageCenterActivity's RecyclerView field for Butter Knife. bind looks
 * up the view by id as a required view, casts it, assigns firstList and returns an unbinder that
 * holds the target. unbind later sets the field to null and drops the target.
 */
package com.altatra.ksmaster.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MainMessageCenterActivity$$ViewBinder<T extends MainMessageCenterActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind( Finder finder, T target, Object source ) {

        BoundUnbinder<T> unbinder = createUnbinder( target );
        View view = ( View ) finder.findRequiredView( source, R.id.main_message_center_expand_list, "field 'firstList'" );
        target.firstList = ( RecyclerView ) finder.castView( view, R.id.main_message_center_expand_list, "field 'firstList'" );
        return unbinder;
    }

    protected BoundUnbinder<T> createUnbinder( T target ) {

        return new BoundUnbinder<>( target );
    }

    protected static class BoundUnbinder<T extends MainMessageCenterActivity> implements Unbinder {

        private T target;

        protected BoundUnbinder( T target ) {
            this.target = target;
        }

        protected void clearBindings( T target ) {

            target.firstList = null;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws. The first one clears the field
            // and then releases the reference.
            if ( this.target == null ) {
                throw new IllegalStateException( "Bindings already cleared." );
            }
            clearBindings( this.target );
            this.target = null;
        }
    }

}
