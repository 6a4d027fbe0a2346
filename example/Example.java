import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.bdgame.sdk.core.BdGameApi;
import com.baidu.bdgame.sdk.core.Item;
import com.baidu.bdgame.sdk.core.PayConfig;
import com.baidu.bdgame.sdk.core.PayOptions;
import com.baidu.bdgame.sdk.core.PayOrder;
import com.baidu.bdgame.sdk.core.RequestManager;
import com.baidu.bdgame.sdk.core.RequestParam;
import com.baidu.bdgame.sdk.core.Session;
import com.baidu.bdgame.sdk.core.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import stub.StandInServer;

/**
 * A game calling the SDK, against the stand-in server, with Robolectric as the host:
 * mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Counts print calls: the direct session line plus the five callbacks makes six, which ends
     * the wait loop.
     */
    private final AtomicInteger done = new AtomicInteger();

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = new StandInServer();
        server.addAccount("1001", "Player One", "token-1001");
        RequestManager.getInstance().setServerUrl(server.getUrl());
        // What the game does after its player signs in.
        SessionManager.getInstance().setSession(new Session("1001", "token-1001"));
        print("session uid", 0, BdGameApi.getSessionInfo(context).getUid());

        BdGameApi.loadBalance(context, (code, message, info) -> print("balance", code, info.getBalance()));
        RequestParam<String> sign = new RequestParam<>("signed-by-game-server", "gold");
        BdGameApi.startPayment(context, sign, new PayOrder("order-1", 600, 500), new PayConfig("app-1"),
                new PayOptions("game://paid"), (code, message, result) ->
                        print("payment", code, result.getOrderId() + " " + result.getStatus()));
        BdGameApi.queryStatus(context, "order-1",
                (code, message, result) -> print("status", code, result.getStatus()));
        BdGameApi.notifyItem(context, sign, new Item("sword", "Sword", 300),
                (code, message, none) -> print("item notice", code, message));
        BdGameApi.queryItems(context, sign, (code, message, items) ->
                print("items", code, items.get(0).getName() + " for " + items.get(0).getPrice()));
        // At most 500 rounds of about 10 ms each, so the test gives up after roughly five seconds
        // even if a result never arrives.
        for (int i = 0; i < 500 && done.get() < 6; i++) {
            // Runs every task now queued on the main looper; anything delivered there waits until
            // this runs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Stopped only after the loop, so requests still in flight can reach the server.
        server.stop();
    }

    private void print(String what, int code, Object value) {
        System.out.println(what + ": code " + code + ", " + value);
        done.incrementAndGet();
    }
}
