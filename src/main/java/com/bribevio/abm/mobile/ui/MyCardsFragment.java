/*
 * Shows the user's cards in a deck view and sets the screen's text and buttons from a launch type
 * taken from the host activity's intent. onCreateView binds the views and click listeners, then
 * initFromIntent reads the launch type, loads cards and configures the screen. Cards come from an
 * intent extra, from the server through fetchAccounts and MyCardsAccountsCallback, or through
 * AccountManager via refreshAccounts and AccountListCallback. Those callbacks write the shared
 * cards and launchType fields and call back into showCards, fetchCards or configureForLaunchType.
 * NotificationCenter events can close the screen or reload the cards.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.CardDeckAdapter;
import com.bribevio.abm.mobile.ui.widget.CardsDeckView;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class MyCardsFragment extends Fragment implements AdapterView.OnItemClickListener, NotificationCenter.Observer {
  private ImageView addMoreButton;
  private Button submitButton;
  static final String TAG = MyCardsFragment.class.getSimpleName();
  /**
   * Bound in bindViews, which has to run before loadCardsFromIntent because that method can
   * register a layout listener on this view.
   */
  CardsDeckView cardsDeckView;
  /**
   * Null until a card list is built. Null means no list was loaded, not an empty one, and several
   * checks below depend on that difference.
   */
  ArrayList<Card> cards;
  /**
   * Null when the intent has no launch-type extra. In that case configureForLaunchType changes
   * nothing, and onSubmitClicked takes its final branch.
   */
  MyCardsActivity.LaunchType launchType;

  public MyCardsFragment() {
  }
  
  /**
   * Reached from AddMoreCardsClickListener only after its network check.
   */
  void onAddMoreCardsClicked() {
    launchAddCardScreen();
  }
  
  private void launchAddCardScreen() {
    Intent addMoreIntent = new Intent(getActivity(), AddCardActivity.class);
    // The extra tells AddCardActivity that it was opened to add more cards.
    addMoreIntent.putExtra("addcard_launch_type", "add_more_card");
    startActivity(addMoreIntent);
  }
  
  /**
   * For ADD_CARD and LAUNCHER, home opens only once cards exist, and this activity stays
   * underneath it. For any other launch type, including null, home opens and this activity
   * finishes.
   */
  void onSubmitClicked() {
    if (launchType == MyCardsActivity.LaunchType.ADD_CARD || launchType == MyCardsActivity.LaunchType.LAUNCHER) {
      if (cards != null) {
        launchHomeScreen();
      } else {
        Logger.debug(TAG, "No Cards. mCards == null");
      }
    } else {
      launchHomeScreen();
      getActivity().finish();
    }
  }
  
  private void launchHomeScreen() {
    Intent intent = new Intent(getActivity(), HomeActivity.class);
    intent.putExtra("new_cards_added", true);
    startActivity(intent);
    // Posted after home is started, with no user info, so that observers update offers for the new
    // cards.
    NotificationCenter.getInstance().postNotification(AppEvent.NEED_OFFER_UPDATE, null);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

  }

  /**
   * Used on the intent-extra path, where cards already exist before the deck has been laid out;
   * CardsDeckLayoutListener receives this fragment.
   */
  private void setupDeckLayoutListener() {
    cardsDeckView.getViewTreeObserver().addOnGlobalLayoutListener(new CardsDeckLayoutListener(this));
  }
  
  /**
   * Returns the first card's bank name, or "" when cards is null or empty or that name is empty,
   * so the formatted add-account message never receives null.
   */
  private String getBankName() {
    if (cards != null && !cards.isEmpty()) {
      Card card = cards.get(0);
      String bankNameFromCard = card.getBankName();
      Logger.debug(TAG, "bankNameFromCard: " + bankNameFromCard);
      return !TextUtils.isEmpty(bankNameFromCard) ? bankNameFromCard : "";
    }
    return "";
  }

  /**
   * Sizes the deck to fit its cards, capped at the widget-height dimension. For example, if
   * computeContentHeight(5) returns 900 px and the cap is 600 px, the deck gets 600. With cards
   * null, the height is 0.
   */
  private void updateDeckHeight() {
    int maxHeight = getResources().getDimensionPixelOffset(R.dimen.cards_deck_widget_height);
    int desiredDeckHeight = 0;
    if (cards != null) {
      desiredDeckHeight = cardsDeckView.computeContentHeight(cards.size());
    }

    // Takes the smaller of the content height and the cap.
    desiredDeckHeight = desiredDeckHeight <= maxHeight ? desiredDeckHeight : maxHeight;

    ViewGroup.LayoutParams cardsDeckLayoutParams = cardsDeckView.getLayoutParams();
    Logger.debug(TAG, "setCardViewHeight(): " + desiredDeckHeight);
    // The layout params can be null before the view is attached. The widget height below is set in
    // either case.
    if (cardsDeckLayoutParams != null) {
      cardsDeckLayoutParams.height = desiredDeckHeight;
      cardsDeckView.setLayoutParams(cardsDeckLayoutParams);
    }

    cardsDeckView.setWidgetHeight(desiredDeckHeight);

  }
  
  private void loadCardsFromIntent(Intent intent) {
    // MENU and LAUNCHER fetch accounts from the server, and REFRESH_ACCOUNT reloads them through
    // AccountManager. Other types read accounts from the intent extra and build cards at once.
    if (launchType == MyCardsActivity.LaunchType.MENU || launchType == MyCardsActivity.LaunchType.LAUNCHER) {
      fetchAccounts(true);
    } else if (launchType == MyCardsActivity.LaunchType.REFRESH_ACCOUNT) {
      refreshAccounts(true);
    } else {
      ArrayList<Account> accountList = intent.getParcelableArrayListExtra("my_card_accounts_list");
      cards = AccountManager.getInstance().collectCards(accountList);
      Logger.debug(TAG, "mCards: " + cards);
      setupDeckLayoutListener();
    }
  }

  /**
   * The container becomes visible even when there are no cards. The height is fixed before the
   * adapter is set, and the slide-in starts last.
   */
  void showCards(View view) {
    View cardContainer = view.findViewById(R.id.cards_container);
    cardContainer.setVisibility(View.VISIBLE);
    if (cards != null) {
      updateDeckHeight();
      CardDeckAdapter adapter = new CardDeckAdapter(getActivity(), cards);
      cardsDeckView.setAdapter(adapter);
      animateDeckIn(cardContainer);
    } else {
      Logger.debug(TAG, "mCards == null || mCards.isEmpty()");
    }
  }

  /**
   * A null account list leaves the earlier cards as they were, and whatever cards holds is shown.
   */
  void fetchCards(ArrayList<Account> accounts) {
    if (accounts != null) {
      cards = AccountManager.getInstance().collectCards(accounts);
    } else {
      Logger.debug(TAG, "fetchCardList, success, accounts == null");
    }

    Logger.debug(TAG, "Cards: " + cards);

    showCards(getView());
  }

  /**
   * The progress dialog shown here is dismissed by MyCardsAccountsCallback on both success and
   * error. retryFetch is passed through to its error dialogs.
   */
  void fetchAccounts(boolean retryFetch) {
    if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
      DialogUtils.showProgressDialog(getActivity(), getString(R.string.making_your_cards_pretty));

      MyCardsAccountsCallback callback = new MyCardsAccountsCallback(this, retryFetch);
      ApiManager.getInstance(getActivity()).getAccounts(callback);
    } else {
      ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
    }
  }

  private void setClickListeners() {
    addMoreButton.setOnClickListener(new AddMoreCardsClickListener(this));
    submitButton.setOnClickListener(new SubmitCardsClickListener(this));
  }

  private void animateDeckIn(View cardContainer) {
    // The container starts one container height below its place and slides up to it over 500 ms,
    // slowing near the end. If its height is still 0, there is no visible movement.
    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, cardContainer.getHeight(), 0);
    translateAnimation.setDuration(500);
    translateAnimation.setInterpolator(new DecelerateInterpolator(1.5f));
    cardContainer.setAnimation(translateAnimation);
    translateAnimation.start();
  }

  /**
   * Must run before setClickListeners and initFromIntent, because both use these fields.
   */
  private void bindViews(View view) {
    addMoreButton = (ImageView) view.findViewById(R.id.add_more_cards);
    submitButton = (Button) view.findViewById(R.id.submit);
    cardsDeckView = (CardsDeckView) view.findViewById(R.id.cards_deck_view);
    cardsDeckView.setOnItemClickListener(this);
  }

  private void showAddCardState(View view) {
    TextView bottomMessage = (TextView) view.findViewById(R.id.mycards_bottom_message);
    TextView mainText = (TextView) view.findViewById(R.id.mycard_main_text);
    TextView cardAdded = (TextView) view.findViewById(R.id.card_added_message);
    mainText.setVisibility(View.VISIBLE);
    cardAdded.setVisibility(View.VISIBLE);
    cardAdded.setText(getString(R.string.mycard_add_msg));
    bottomMessage.setVisibility(View.VISIBLE);
    bottomMessage.setText(getString(R.string.experience_offers));
    // Padding is reset to 0 because showMenuState gives the same view its own padding.
    bottomMessage.setPadding(0, 0, 0, 0);
    submitButton.setVisibility(View.VISIBLE);
    submitButton.setText(getString(R.string.show_me));
  }

  private void showLauncherState(View view) {
    TextView bottomMessage = (TextView) view.findViewById(R.id.mycards_bottom_message);
    TextView mainText = (TextView) view.findViewById(R.id.mycard_main_text);
    TextView cardAdded = (TextView) view.findViewById(R.id.card_added_message);
    mainText.setVisibility(View.GONE);
    cardAdded.setVisibility(View.GONE);
    bottomMessage.setVisibility(View.VISIBLE);
    bottomMessage.setText(getString(R.string.experience_offers));
    bottomMessage.setPadding(0, 0, 0, 0);
    submitButton.setVisibility(View.VISIBLE);
    submitButton.setText(getString(R.string.show_me));
  }

  private void showAddAccountState(View view) {
    TextView bottomMessage = (TextView) view.findViewById(R.id.mycards_bottom_message);
    TextView mainText = (TextView) view.findViewById(R.id.mycard_main_text);
    TextView cardAdded = (TextView) view.findViewById(R.id.card_added_message);

    ImageView icon = (ImageView) view.findViewById(R.id.toolbar_edit_card_icon);
    icon.setVisibility(View.GONE);

    submitButton.setVisibility(View.VISIBLE);
    submitButton.setText(getString(R.string.done));
    mainText.setVisibility(View.VISIBLE);
    cardAdded.setVisibility(View.VISIBLE);
    // The bank name of the first card fills the message's format argument, or "" when there is
    // none.
    cardAdded.setText(getString(R.string.aggregated_card_add_msg, new Object[]{getBankName()}));
    bottomMessage.setVisibility(View.GONE);
  }

  private void showImportState(View view) {
    TextView bottomMessage = (TextView) view.findViewById(R.id.mycards_bottom_message);
    TextView mainText = (TextView) view.findViewById(R.id.mycard_main_text);
    TextView cardAdded = (TextView) view.findViewById(R.id.card_added_message);

    ImageView icon = (ImageView) view.findViewById(R.id.toolbar_edit_card_icon);
    icon.setVisibility(View.GONE);

    submitButton.setVisibility(View.VISIBLE);
    submitButton.setText(getString(R.string.done));
    mainText.setVisibility(View.VISIBLE);
    cardAdded.setVisibility(View.VISIBLE);
    cardAdded.setText(R.string.we_have_added);
    bottomMessage.setVisibility(View.GONE);
  }

  private void showMenuState(View view) {
    TextView bottomMessage = (TextView) view.findViewById(R.id.mycards_bottom_message);
    TextView mainText = (TextView) view.findViewById(R.id.mycard_main_text);

    TextView cardAdded = (TextView) view.findViewById(R.id.card_added_message);
    submitButton.setVisibility(View.INVISIBLE);
    bottomMessage.setVisibility(View.VISIBLE);
    bottomMessage.setText(getString(R.string.my_card_message));
    int padding = getResources().getDimensionPixelSize(R.dimen.my_card_padding);
    // The menu state insets the bottom message with side padding and top padding; the other states
    // set this padding back to 0.
    bottomMessage.setPadding(padding, getResources().getDimensionPixelSize(R.dimen.padding_30), padding, 0);
    mainText.setVisibility(View.GONE);
    cardAdded.setVisibility(View.GONE);
  }

  /**
   * REFRESH_ACCOUNT and EDIT_CARD reuse the menu layout. Only ADD_CARD, ADD_ACCOUNT, MENU and
   * IMPORT_ACCOUNTS record an analytics screen. A null launchType leaves the layout as inflated.
   */
  void configureForLaunchType(View view) {
    if (launchType != null) {
      switch (launchType) {
        case ADD_CARD:
          AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_add_cards_my_cards));
          showAddCardState(view);
          break;
        case LAUNCHER:
          showLauncherState(view);
          break;
        case ADD_ACCOUNT:
          AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_add_acc_my_cards));
          showAddAccountState(view);
          break;
        case MENU:
          AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_menu_cards));
          showMenuState(view);
          break;
        case IMPORT_ACCOUNTS:
          AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_import_account_my_cards));
          showImportState(view);
          break;
        case REFRESH_ACCOUNT:
          showMenuState(view);
          break;
        case EDIT_CARD:
          showMenuState(view);
          break;
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_cards, container, false);
    bindViews(view);
    setClickListeners();
    // Settings come from the host activity's intent, not from fragment arguments.
    initFromIntent(view, getActivity().getIntent());
    return view;
  }

  /**
   * launchType must be set before loadCardsFromIntent, which branches on it.
   * configureForLaunchType runs after loading has started.
   */
  public void initFromIntent(View view, Intent intent) {
    launchType = (MyCardsActivity.LaunchType) intent.getSerializableExtra("mycard_launch_type");
    loadCardsFromIntent(intent);
    configureForLaunchType(view);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Adds this fragment as an UPDATE_CARDS observer on every resume and removes it only in
    // onDestroy.
    NotificationCenter.getInstance().addObserver(AppEvent.UPDATE_CARDS, this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    NotificationCenter.getInstance().removeObserver(this);
  }
  
  /**
   * Loads the accounts through AccountManager with a "refreshing" progress dialog.
   * AccountListCallback then decides whether to import, pick card types or fetch again.
   */
  public void refreshAccounts(boolean retryFetch) {
    if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
      DialogUtils.showProgressDialog(getActivity(), getString(R.string.refreshing));
      AccountManager.getInstance().loadAccounts(getActivity(), new AccountListCallback(this, retryFetch));
    } else {
      ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
    }
  }

  public void onNotification(AppEvent notification, Bundle userInfo) {
    if (notification == AppEvent.QUIT_MYCARDS_SCREEN) {
      // Each branch checks the activity because a notification can arrive after the fragment has
      // left it.
      if (getActivity() != null) {
        getActivity().finish();
      }
    } else if (notification == AppEvent.UPDATE_CARDS) {
      if (getActivity() != null) {
        // Reloads with retry enabled, then tells the host that cards changed, but only when the
        // host is a MyCardsActivity.
        fetchAccounts(true);

        if (getActivity() != null && getActivity() instanceof MyCardsActivity)
          ((MyCardsActivity) getActivity()).onCardsUpdated();
      }
    }
  }

}
