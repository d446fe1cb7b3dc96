// Stand-in for the app's Alipay payment wrapper over the Alipay SDK (the SDK is not served): every payment answers
// unpaid, unless a test has called answerNextPaid() first; then that one payment answers paid and the trade is
// recorded on the Alipay side, where the app's backend asks for it (Trades.paid).
package com.velmerix.mobile.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AliPayment {

    public interface PaymentListener {
        void onPaymentSucceed();

        void onPaymentFailed();
    }

    private static boolean nextPaid;

    private final PaymentListener listener;

    public AliPayment(Context context, int type, PaymentListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next payment is answered as paid. */
    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }

    /** Pays {order_id, body, total_price}; the answer reaches the listener on the main thread. */
    public void pay(Map<String, String> order) {
        final boolean paid;
        synchronized (AliPayment.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        if (paid) {
            Trades.record(order.get("order_id"), order.get("total_price"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaymentSucceed();
                } else {
                    listener.onPaymentFailed();
                }
            }
        });
    }

    /** The Alipay side: trades paid so far, by the merchant's order number. */
    public static class Trades {
        private static final Map<String, String> paid = new HashMap<String, String>();

        static synchronized void record(String orderId, String totalPrice) {
            paid.put(orderId, totalPrice);
        }

        /** The amount paid for the order, or null when it is not paid. */
        public static synchronized String paid(String orderId) {
            return paid.get(orderId);
        }
    }
}
