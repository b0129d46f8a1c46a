/*
 * Connects ContactFragment's annotated fields and click handlers to its inflated layout. Every
 * view except contact_email is looked up as optional, so a layout without one leaves that field
 * null and attaches no listener to it. Each view that gets a debounced click listener is also kept
 * in its own field so unbind can detach it. Two ids lead to callToSupport and two lead to
 * showFaqs. unbind nulls all target fields and clears the kept listeners, and may run only once.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarViewNoBehaviour;
import es.braratra.elvatec.ui.widget.chat.ChatButtonView;
import es.braratra.elvatec.util.mspots.BaseMspotView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Each of these fields holds a view that received a click listener, or null if the layout lacks
   * it. unbind uses them to detach the listeners.
   */
  private View view7f0b044a;

  private View view7f0b044d;

  private View view7f0b0456;

  private View view7f0b0448;

  private View view7f0b0049;

  private View view7f0b045b;

  private View view7f0b0447;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // findViewById does no type check, so these plain View fields accept any view type and become
    // null when the id is missing.
    target.legalView = source.findViewById(R.id.contact_legal_spot);
    target.legalSpotView = Utils.findOptionalViewAsType(source, R.id.contact__view__legal_spot, "field 'legalSpotView'", BaseMspotView.class);
    target.topInfoText = source.findViewById(R.id.contact__label__top_info);
    target.phoneText = Utils.findOptionalViewAsType(source, R.id.contact_phone_text, "field 'phoneText'", TextView.class);
    target.phoneSubtitleText = Utils.findOptionalViewAsType(source, R.id.contact__label__phone_subtitle, "field 'phoneSubtitleText'", TextView.class);
    view = source.findViewById(R.id.contact__container__chat);
    // castView checks the type of a view that may be null; a view of the wrong type fails here
    // instead of later in the fragment.
    target.mChatContainer = Utils.castView(view, R.id.contact__container__chat, "field 'mChatContainer'", ViewGroup.class);
    if (view != null) {
      view7f0b044d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chatContainerOnClick();
        }
      });
    }
    target.mChatButtonView = Utils.findOptionalViewAsType(source, R.id.contact__label__chat_title, "field 'mChatButtonView'", ChatButtonView.class);
    // A required lookup: a layout without contact_email throws. That is why unbind clears this
    // listener without a null check.
    view = Utils.findRequiredView(source, R.id.contact_email, "method 'sendEmailToSupport'");
    target.contactEmailView = view;
    view7f0b0456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmailToSupport();
      }
    });
    view = source.findViewById(R.id.contact__btn__phone);
    target.contactPhoneBtn = view;
    if (view != null) {
      view7f0b0448 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.callToSupport();
        }
      });
    }
    target.bottomBarView = Utils.findOptionalViewAsType(source, R.id.contact__container__bottom_bar, "field 'bottomBarView'", BottomBarViewNoBehaviour.class);
    view = source.findViewById(R.id.contact__button__whatsapp);
    target.contactWhatsappButton = view;
    if (view != null) {
      view7f0b044a = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.contactWhatsappOnClick();
        }
      });
    }
    target.contactLabelFaq = Utils.findOptionalViewAsType(source, R.id.contact__label__faq, "field 'contactLabelFaq'", TextView.class);
    // contact_phone and contact__btn__phone both call callToSupport, so either phone view in a
    // layout starts a dial.
    view = source.findViewById(R.id.contact_phone);
    target.phoneBtn = view;
    if (view != null) {
      view7f0b045b = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.callToSupport();
        }
      });
    }
    // account_contact and contact__btn__faq both lead to showFaqs.
    view = source.findViewById(R.id.account_contact);
    if (view != null) {
      view7f0b0049 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showFaqs();
        }
      });
    }
    view = source.findViewById(R.id.contact__btn__faq);
    if (view != null) {
      view7f0b0447 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showFaqs();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // A second call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalView = null;
    target.legalSpotView = null;
    target.topInfoText = null;
    target.phoneText = null;
    target.phoneSubtitleText = null;
    target.mChatContainer = null;
    target.mChatButtonView = null;
    target.contactEmailView = null;
    target.contactPhoneBtn = null;
    target.bottomBarView = null;
    target.contactWhatsappButton = null;
    target.contactLabelFaq = null;
    target.phoneBtn = null;

    // Optional views are detached only if they were found. Unlike the password binding, this class
    // has no base binding to release.
    if (view7f0b044d != null) {
      view7f0b044d.setOnClickListener(null);
      view7f0b044d = null;
    }
    view7f0b0456.setOnClickListener(null);
    view7f0b0456 = null;
    if (view7f0b0448 != null) {
      view7f0b0448.setOnClickListener(null);
      view7f0b0448 = null;
    }
    if (view7f0b044a != null) {
      view7f0b044a.setOnClickListener(null);
      view7f0b044a = null;
    }
    if (view7f0b045b != null) {
      view7f0b045b.setOnClickListener(null);
      view7f0b045b = null;
    }
    if (view7f0b0049 != null) {
      view7f0b0049.setOnClickListener(null);
      view7f0b0049 = null;
    }
    if (view7f0b0447 != null) {
      view7f0b0447.setOnClickListener(null);
      view7f0b0447 = null;
    }
  }
}
