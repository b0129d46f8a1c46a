/*
 * Binds the club paginator fragment's next button and close image on top of the tab paginator
 * binding, and sends their clicks to onNextButtonClick and onCloseButtonClick. The next button is
 * required and the close image is optional. unbind clears this class's field and listeners, then
 * the parent's.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.menu.fragment.TabPaginatorFragment_ViewBinding;

public final class AdvantagesPaginatorClubFeelFragment_ViewBinding extends TabPaginatorFragment_ViewBinding {
  private AdvantagesPaginatorClubFeelFragment target;

  private View view2131361958;

  private View view2131361956;

  public AdvantagesPaginatorClubFeelFragment_ViewBinding(final AdvantagesPaginatorClubFeelFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required: the bind throws if the next button is missing, which is why its listener is set
    // without a null check.
    view = Utils.findRequiredView(source, R.id.club_feel__button__next_page, "field 'textNext'");
    target.textNext = Utils.castView(view, R.id.club_feel__button__next_page, "field 'textNext'", TextView.class);
    view2131361958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
    // The close image may be absent; then no listener is set and view2131361956 stays null.
    view = source.findViewById(R.id.club_feel__image__close_page);
    if (view != null) {
      view2131361956 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseButtonClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    AdvantagesPaginatorClubFeelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNext = null;

    // No null check is needed here, because the constructor either set this view or threw.
    view2131361958.setOnClickListener(null);
    view2131361958 = null;
    if (view2131361956 != null) {
      view2131361956.setOnClickListener(null);
      view2131361956 = null;
    }

    super.unbind();
  }
}
