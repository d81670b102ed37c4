package com.bribevio.abm.mobile.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.AddCardData;
import com.bribevio.abm.mobile.model.Bank;
import com.bribevio.abm.mobile.model.BankResponse;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.LoginData;
import com.bribevio.abm.mobile.model.MessageData;
import com.bribevio.abm.mobile.model.RegisterData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.transaction.SmsTransaction;
import com.bribevio.abm.mobile.util.UserSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import standin.backend.BackendServer;

/** The data layer as the app calls it, against the backend stand-in on base_url's port. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerBackendTest {

    private static BackendServer server;
    private Context context;
    private ApiManager api;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(BackendServer.PORT);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void newManager() throws Exception {
        // ApiManager keeps the first Context it is given; each test has its own application.
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        api = ApiManager.getInstance(context);
    }

    /** Runs the request and waits for its reply, delivered on the main looper as in the app. */
    private static <T> Object call(Consumer<ResponseListener<T>> request) throws InterruptedException {
        final Object[] reply = new Object[1];
        request.accept(new ResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                reply[0] = response;
            }

            @Override
            public void onError(RestError error) {
                reply[0] = error;
            }
        });
        for (int i = 0; i < 1000 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply", reply[0]);
        return reply[0];
    }

    private User register(String email, String password) throws InterruptedException {
        RegisterData data = new RegisterData();
        data.setEmailId(email);
        data.setPassword(password);
        data.setAccountType("myuniverse");
        data.setMobileOs("android");
        return (User) call((ResponseListener<User> l) -> api.register(data, l));
    }

    private User login(String email, String password) throws InterruptedException {
        LoginData data = new LoginData();
        data.setEmailId(email);
        data.setPassword(password);
        return (User) call((ResponseListener<User> l) -> api.login(data, l));
    }

    private void signIn() throws InterruptedException {
        UserSession.saveUser(context, register(UUID.randomUUID() + "@example.com", null));
    }

    @Test
    public void registersOnceAndLogsInOnlyWithTheRightPassword() throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        User user = register(email, "secret");
        assertTrue(user.isStatusSuccess());
        assertNotNull(user.getSessionID());

        assertEquals("User Id already Exists", register(email, "secret").getReason());
        GenericResponse exists = (GenericResponse) call((ResponseListener<GenericResponse> l) -> api.isUserExists(email, l));
        assertEquals("User Id already Exists", exists.getReason());

        User again = login(email, "secret");
        assertTrue(again.isStatusSuccess());
        assertEquals(user.getUserGUID(), again.getUserGUID());
        assertEquals("Please enter valid password", login(email, "wrong").getReason());
    }

    @Test
    public void readsTheProfileOnlyWithALiveSession() throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        UserSession.saveUser(context, register(email, null));
        UserProfile profile = (UserProfile) call((ResponseListener<UserProfile> l) -> api.loadUserProfile(l));
        assertTrue(profile.isStatusSuccess());
        assertEquals(email, profile.getEmailId());

        UserSession.savePref(context, "pref_session_id", "unknown");
        UserProfile refused = (UserProfile) call((ResponseListener<UserProfile> l) -> api.loadUserProfile(l));
        assertEquals("SessionId is not Valid", refused.getReason());
        assertTrue(!refused.isStatusSuccess() && !refused.isServerResponseFailure());
    }

    @Test
    public void addsACardOfABankAndReadsItBackWithTheAccounts() throws Exception {
        signIn();
        BankResponse banks = (BankResponse) call((ResponseListener<BankResponse> l) -> api.getBanks(true, l));
        Bank bank = banks.getBanks().get(0);
        Card card = bank.getCards().get(1);
        AddCardData add = new AddCardData();
        add.setId(card.getId());
        assertTrue(((AccountResponse) call((ResponseListener<AccountResponse> l) -> api.addCard(add, l))).isStatusSuccess());

        AccountResponse accounts = (AccountResponse) call((ResponseListener<AccountResponse> l) -> api.getAccounts(l));
        assertEquals(bank.getId(), accounts.getAccounts().get(0).getBankId());
        assertEquals(List.of(card), accounts.getAccounts().get(0).getCards());
        assertEquals(card.getName(), accounts.getAccounts().get(0).getCards().get(0).getName());
    }

    @Test
    public void findsTheCardsThatBankSmsTextsName() throws Exception {
        signIn();
        ArrayList<SmsTransaction> messages = new ArrayList<>();
        messages.add(new SmsTransaction("AD-NGBANK", "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen",
                "2024-05-01 10:00:00", 500.0, null, null, null, null, null, 1, 0));
        messages.add(new SmsTransaction("VM-MRDBNK", "Rs 200 debited from A/c linked to debit card *9876",
                "2024-05-02 11:00:00", 200.0, null, null, null, null, null, 1, 0));
        MessageData data = new MessageData();
        data.setMessageStoreList(messages);
        SmsCardList found = (SmsCardList) call((ResponseListener<SmsCardList> l) -> api.sendSms(data, l));
        assertTrue(found.isStatusSuccess());
        List<String> named = new ArrayList<>();
        for (SmsCardAccount card : found.getSmsCardList()) {
            named.add(card.getIssuer() + " " + card.getType() + " " + card.getDigits());
        }
        assertEquals(List.of("Northgate Bank CC 4321", "Meridian Bank DC 9876"), named);

        ArrayList<SmsTransaction> other = new ArrayList<>();
        other.add(new SmsTransaction("FRIEND", "See you at 5", "2024-05-03 12:00:00", null, null, null, null, null, null, 1, 0));
        MessageData none = new MessageData();
        none.setMessageStoreList(other);
        SmsCardList nothing = (SmsCardList) call((ResponseListener<SmsCardList> l) -> api.sendSms(none, l));
        assertTrue(nothing.isStatusSuccess());
        assertTrue(nothing.getSmsCardList().isEmpty());
    }
}
