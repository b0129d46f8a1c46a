/*
 * Shows the user's wallet cards in a swipeable pager, with a single QR image below it that the
 * presenter refreshes. initializeView sets up the pager, the indicator and a repeating 20-second
 * timer; onDestroyView cancels that timer. The presenter sends views back through
 * onWalletCardReceived, which installs the adapter once, and onQRBitmapReceived, which swaps the
 * image only for the page on screen. Page swipes go back to the presenter through onCardSwiped,
 * and each timer tick reaches the presenter's onTimer on the UI thread.
 */
package es.braratra.elvatec.ui.wallet.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.WalletCardByDeviceBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.SecureQuaravoFragment;
import es.braratra.elvatec.ui.wallet.adapter.QRCardPagerAdapter;
import es.braratra.elvatec.ui.wallet.contract.QRPayContract;
import es.braratra.elvatec.ui.wallet.presenter.QRPayPresenter;
import es.braratra.elvatec.ui.wallet.viewmodel.QRPayAnalyticsViewModel;
import es.braratra.elvatec.util.AnimationUtils;
import es.braratra.elvatec.util.LooperUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ScreenUtils;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class QRPayFragment extends SecureQuaravoFragment implements QRPayContract.View, ViewPager.OnPageChangeListener {
	/**
	 * In milliseconds, because Timer.scheduleAtFixedRate takes milliseconds: the first refresh
	 * comes 20 s after setup, then one every 20 s.
	 */
	private static final Integer TIME_TO_REFRESH = 20000;
	/**
	 * In dp; converted to pixels with ScreenUtils.dpToPx before it reaches the pager.
	 */
	private static final Integer PAGE_MARGIN = 16;
	private static final Integer PADDING_LEFT_AND_RIGHT = 12;
	private static final Integer PADDING_TOP_AND_BOTTOM = 6;

	@Inject
	QRPayPresenter presenter;

	@BindView(R.id.qr_pay_viewpager)
	ViewPager viewPager;
	@BindView(R.id.qr_pay_indicator)
	TabLayout indicatorView;
	@BindView(R.id.qr_pay_code)
	ImageView qrImageView;
	@BindView(R.id.qr_pay__label__legal_advice)
	TextView legalAdviceLabel;
	@BindView(com.quaravo.ecommerce.uterque.R.id.loading)
	View loader;

	private Timer timer;
	private TimerTask timerTask;
	private QRPayAnalyticsViewModel analyticsViewModel;

	public static QRPayFragment newInstance() {
		return new QRPayFragment();
	}

	@Override
	protected void injection(AppComponent appComponent) {
		appComponent.inject(this);
	}

	@Override
	protected BaseContract.Presenter getPresenter() {
		return presenter;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_qr_pay;
	}

	@Override
	protected void initializeView() {
		// A resource flag picks one of two layouts: padded cards with visible neighbours, or
		// overlapping pages.
		if (ResourceUtil.getBoolean(R.bool.activity_my_wallet_card_row_with_padding)) {
			viewPager.setPageMargin(ScreenUtils.dpToPx(PAGE_MARGIN));
			viewPager.setClipToPadding(false);
			// With clipToPadding off, the side padding lets neighbouring cards show at the edges.
			// The side padding comes from the indicator-size dimen, and the top and bottom padding
			// use PADDING_LEFT_AND_RIGHT (12 dp).
			viewPager.setPadding(
					ScreenUtils.dpToPx(ResourceUtil.getDimen(R.dimen.app_tutorial_indicator_size)),
					ScreenUtils.dpToPx(PADDING_LEFT_AND_RIGHT),
					ScreenUtils.dpToPx(ResourceUtil.getDimen(R.dimen.app_tutorial_indicator_size)),
					ScreenUtils.dpToPx(PADDING_LEFT_AND_RIGHT));
		} else {
			// A negative margin (-40 dp in pixels) pulls neighbouring pages 40 dp over each other
			// instead of spacing them apart.
			viewPager.setPageMargin(-ScreenUtils.dpToPx(40));
		}
		// The fragment is its own page listener, but only onPageSelected does any work.
		viewPager.addOnPageChangeListener(this);
		analyticsViewModel = ViewModelProviders.of(this).get(QRPayAnalyticsViewModel.class);
		// The indicator is linked before any adapter exists; the adapter arrives later through
		// onWalletCardReceived.
		indicatorView.setupWithViewPager(viewPager);
		// The timer is created here and cancelled in onDestroyView, so its life follows the view.
		setupTimer();
		setLegalQrText();
	}

	@Override
	public void onResume() {
		super.onResume();
		analyticsViewModel.onResume();
	}

	@Override
	public void onDestroyView() {
		// After cancel, no new tick is scheduled. A tick already posted to the UI thread can still
		// reach the presenter.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onPageSelected(int position) {
		// The position is the index of the page in the card list given to the adapter.
		presenter.onCardSwiped(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * TimerTask runs on the Timer's own background thread, so each tick is posted to the UI thread
	 * before the presenter is called. At fixed rate, ticks that fall behind are run close together
	 * to catch up.
	 */
	private void setupTimer() {
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				LooperUtils.runOnUi(new Runnable() {
					@Override
					public void run() {
						presenter.onTimer();
					}
				});
			}
		};
		timer.scheduleAtFixedRate(timerTask, TIME_TO_REFRESH, TIME_TO_REFRESH);
	}

	private void setLegalQrText() {
		// legalAdviceLabel comes from an optional binding and is null when the layout has no such
		// view. The text is looked up by key in the translations repository, with the local string
		// resource passed along with it.
		if (legalAdviceLabel != null && ResourceUtil.getBoolean(R.bool.ticketless_show_legal_advices_in_qr_screens)) {
			legalAdviceLabel.setText(DIManager.getAppComponent().getTranslationsRepository().getTranslations("Legal.Ticketless-Wallet", ResourceUtil.getString(R.string.using_this_qr_resignates_to_receive_paper_ticket)));
		}
	}

	@Override
	public void showErrorMessage(String string) {
		// Nothing to do
	}

	@Override
	public void onWalletCardReceived(final List<WalletCardByDeviceBO> walletCardByDevices) {
		// The adapter is set only once; later card lists are ignored while an adapter is in place.
		if (viewPager.getAdapter() == null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() { // All modifications in UI should be executed in run on UI thread
					QRCardPagerAdapter qrCardPagerAdapter = new QRCardPagerAdapter(getChildFragmentManager(), walletCardByDevices);
					viewPager.setAdapter(qrCardPagerAdapter);
				}
			});
		}
	}

	@Override
	public void onQRBitmapReceived(Integer currentItem, final Bitmap qrBitmap) {
		// The int from getCurrentItem is compared with the unboxed currentItem, so currentItem
		// must not be null. A bitmap for a page that is not on screen is dropped.
		if (viewPager.getCurrentItem() == currentItem) {
			// The old code fades out over 200 ms. The bitmap is swapped when that ends, then fades
			// in over 200 ms, so a refresh takes about 400 ms.
			final AlphaAnimation mAnimationDisappearing = new AlphaAnimation(1.0f, 0.0f);
			mAnimationDisappearing.setDuration(200);
			mAnimationDisappearing.setAnimationListener(new AnimationUtils.AnimationEndListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					qrImageView.setImageBitmap(qrBitmap);
					AlphaAnimation mAnimationAppearing = new AlphaAnimation(0.0f, 1.0f);
					mAnimationAppearing.setDuration(200);
					qrImageView.startAnimation(mAnimationAppearing);
				}
			});
			qrImageView.startAnimation(mAnimationDisappearing);
		}
	}

	@Override
	public void setLoading(boolean isLoading) {
		ViewUtils.setVisible(isLoading, loader);
	}
}
