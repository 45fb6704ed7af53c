/*
 * Connects the textbook details screen's views to the activity's fields and sends its four
 * clickable views to two click handlers. bind looks up each required view by id, casts it into the
 * matching field, and attaches a click listener where one is needed. Every view that gets a
 * listener is also stored on the returned unbinder, so unbind can detach the listeners after the
 * fields are cleared. An unbinder can be used only once; a second unbind call throws.
 */
package com.altatra.ksmaster.ui.main.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.AmountView;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class TextBookDetailsActivity$$ViewBinder<T extends TextBookDetailsActivity> implements ViewBinder<T>  {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created first so each clickable view can be recorded on it as soon as it
		// is found.
		ActivityUnbinder<T> unbinder = createUnbinder(target);
		target.topImg = finder.castView((View)finder.findRequiredView(source,R.id.home_page_textbook_details_top_img,"field \'topImg\'"),R.id.home_page_textbook_details_top_img,"field \'topImg\'");
		target.bookName = finder.castView((View)finder.findRequiredView(source,R.id.home_page_textbook_details_name,"field \'bookName\'"),R.id.home_page_textbook_details_name,"field \'bookName\'");
		// The author view is looked up once and serves both as a field and as a click target, so
		// the lookup description names both uses.
		View view = finder.findRequiredView(source,R.id.home_page_textbook_details_author,"field \'bookAuthor\' and method \'ViewClcik\'");
		target.bookAuthor = finder.castView(view,R.id.home_page_textbook_details_author,"field \'bookAuthor\'");
		unbinder.bookAuthorView = view;
		// The listener captures the final target and calls it directly, which ties this activity
		// instance to the view until unbind removes the listener.
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick (View view) {
				target.ViewClcik(view);
			}
		});
		target.bookOutLine = finder.castView((View)finder.findRequiredView(source,R.id.home_page_textbook_details_outline,"field \'bookOutLine\'"),R.id.home_page_textbook_details_outline,"field \'bookOutLine\'");
		target.bookPrice = finder.castView((View)finder.findRequiredView(source,R.id.home_page_textbook_details_price,"field \'bookPrice\'"),R.id.home_page_textbook_details_price,"field \'bookPrice\'");
		target.amountView = finder.castView((View)finder.findRequiredView(source,R.id.amount_view,"field \'amountView\'"),R.id.amount_view,"field \'amountView\'");
		view = finder.findRequiredView(source,R.id.home_page_textbook_details_shopping_cart_btn,"field \'shoppingCartBtn\' and method \'ShoppingBtnClick\'");
		target.shoppingCartBtn = finder.castView(view,R.id.home_page_textbook_details_shopping_cart_btn,"field \'shoppingCartBtn\'");
		unbinder.shoppingCartBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick (View view) {
				target.ShoppingBtnClick(view);
			}
		});
		target.desWebView = finder.castView((View)finder.findRequiredView(source,R.id.home_page_textbook_details_descript,"field \'desWebView\'"),R.id.home_page_textbook_details_descript,"field \'desWebView\'");
		// The sample download button has no field, only a listener; it shares ShoppingBtnClick
		// with the cart button, and that method tells them apart by view id.
		view = finder.findRequiredView(source,R.id.home_page_textbook_details_case_down_btn,"method \'ShoppingBtnClick\'");
		unbinder.caseDownBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick (View view) {
				target.ShoppingBtnClick(view);
			}
		});
		// The buy button shares ViewClcik with the author view, which again switches on the
		// clicked view's id.
		view = finder.findRequiredView(source,R.id.home_page_textbook_details_buy_btn,"method \'ViewClcik\'");
		unbinder.buyBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick (View view) {
				target.ViewClcik(view);
			}
		});
		return unbinder;
	}

	/**
	 * Subclasses can override this to supply their own unbinder type.
	 */
	protected ActivityUnbinder<T> createUnbinder(T target) {
		return new ActivityUnbinder<>(target);
	}

	/**
	 * Holds the bound activity plus the four views that carry listeners, because two of them have
	 * no activity field to reach them through.
	 */
	protected static class ActivityUnbinder<T extends TextBookDetailsActivity> implements Unbinder {
		private T target;
		View bookAuthorView;
		View shoppingCartBtnView;
		View caseDownBtnView;
		View buyBtnView;

		protected ActivityUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target marks bindings that were already cleared, so a second call fails fast
			// instead of touching stale views.
			if (this.target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			// Fields and listeners are cleared while the target is still known; the target
			// reference is dropped only afterwards.
			unbindViews(target);
			target = null;
		}

		protected void unbindViews(T target) {
			target.topImg = null;
			target.bookName = null;
			// Each listener is removed through the stored view, since the activity field pointing
			// to the same view is nulled right after.
			bookAuthorView.setOnClickListener(null);
			target.bookAuthor = null;
			target.bookOutLine = null;
			target.bookPrice = null;
			target.amountView = null;
			shoppingCartBtnView.setOnClickListener(null);
			target.shoppingCartBtn = null;
			target.desWebView = null;
			caseDownBtnView.setOnClickListener(null);
			buyBtnView.setOnClickListener(null);
		}
	}
}
