/*
 * Runs a PayPal web checkout for the order id passed in the launching intent, then reports the
 * outcome through a callback held in a static field that callers set beforehand. onCreate reads
 * the order id and wires the close button. waitForActivityReady waits for the first layout pass
 * plus 500 ms, and startPayPalPayment then builds the client, attaches the result listener and
 * starts the checkout. Each listener path invokes the callback if one is set and then finishes the
 * screen. A saved-state flag lets a recreated instance attach a listener without opening a second
 * checkout.
 */
package com.ly.vapor.paypal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.soloader.LogUtil;
import com.ly.vapor.R;
import com.paypal.android.corepayments.CoreConfig;
import com.paypal.android.corepayments.Environment;
import com.paypal.android.corepayments.PayPalSDKError;
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutClient;
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutFundingSource;
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutListener;
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutRequest;
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutResult;

public class PaypalPaymentsActivity extends FragmentActivity {

  private String openOrderId;
  /**
   * Static, so it is shared by every instance and outlives any one of them; the last value set
   * wins and stays until clearResultCallback runs.
   */
  private static PayPalResultCallback resultCallback;
  private TextView mState;
  private Button mCloseBtn;
  private boolean isPaymentStarted = false; // 防止重复启动支付
  /**
   * Restored when the screen is recreated while its checkout is open: this instance only listens
   * for that checkout's result and starts none.
   */
  private boolean isCheckoutOpen = false;

  static public void setResultCallback(PayPalResultCallback callback) {
    resultCallback = callback;
  }

  static public void clearResultCallback() {
    resultCallback = null;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // 更新Activity的intent，这样getIntent()能获取到最新的
    setIntent(intent);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saving the OR keeps the flag across repeated recreation: an instance restored with
    // isCheckoutOpen true, then recreated again before its own delayed start set isPaymentStarted,
    // still writes true.
    outState.putBoolean("isPaymentStarted", isPaymentStarted || isCheckoutOpen);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Read before anything else so that startPayPalPayment, which runs later, knows whether to
    // skip the start call.
    isCheckoutOpen = savedInstanceState != null && savedInstanceState.getBoolean("isPaymentStarted");
    Intent intent = getIntent();

    setContentView(R.layout.paypal_paying_layout);
    // 获取 TextView 对象
    mState = findViewById(R.id.state_text);
    mCloseBtn=findViewById(R.id.close_btn);


     // 获取 openOrderId
    openOrderId = intent.getStringExtra("openOrderId");
    // Without an order id the method returns before wiring the close button or scheduling the
    // checkout, so only the layout is shown.
    if(openOrderId==null){
      return;
    }

    // 设置关闭按钮点击事件
    if (mCloseBtn != null) {
      mCloseBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // 关闭 Activity
          finish();
        }
      });
    }

    // 使用 ViewTreeObserver 监听视图树变化，确保布局完全加载后再启动支付
    waitForActivityReady();
  }

  /**
   * 等待 Activity 完全准备好（视图树已完成布局）后启动 Paypal 支付
   */
  private void waitForActivityReady() {
    // If the content view is not found, no listener is added and the checkout never starts.
    View rootView = findViewById(android.R.id.content);
    if (rootView != null) {
      rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // 移除监听器，避免重复调用
          rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          
          // 布局完成后延迟 500ms 再启动支付
          rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
              // Guard against a second scheduled start, and against a screen already closed by
              // its button; startPayPalPayment checks the flag again itself.
              if (!isPaymentStarted && !isFinishing()) {
                startPayPalPayment();
              }
            }
          }, 500);
        }
      });
    }
  }

     /**
    * 启动PayPal支付
    */
   private void startPayPalPayment() {
       if (isPaymentStarted) {
         return; // 防止重复启动
         }
       // Set before any SDK work, so a later call from the delayed runnable or elsewhere returns
       // at the check above.
       isPaymentStarted = true;
         
       LogUtil.e("paypal", "开始启动PayPal支付，订单ID: " + openOrderId);

       // 初始化 Paypal SDK 配置
       String paypalClientId = "YOUR_PAYPAL_CLIENT_ID";
       // LIVE selects PayPal's production environment rather than the sandbox.
       CoreConfig config = new CoreConfig(paypalClientId,Environment.LIVE);


       // 创建 PayPalWebCheckoutClient
       PayPalWebCheckoutClient payPalWebCheckoutClient = new PayPalWebCheckoutClient(this,config, "custom-url-scheme-rainbowmall");

       payPalWebCheckoutClient.setListener(new PayPalWebCheckoutListener() {
         @Override
         public void onPayPalWebSuccess(PayPalWebCheckoutResult payPalWebCheckoutResult) {
           String orderId = payPalWebCheckoutResult.getOrderId();
           LogUtil.e("paypal", "onPayPalWeb1:"+orderId);
           String payerId = payPalWebCheckoutResult.getPayerId();
            if (resultCallback != null) {
              resultCallback.onPayPalSuccess(orderId, payerId);
            }


           // The callback runs before finish, while this screen is still alive.
           finish();

         }

         @Override
         public void onPayPalWebFailure(PayPalSDKError payPalSDKError) {
           LogUtil.e("paypal", "onPayPalWeb1:"+payPalSDKError.getMessage());
           String errorMessage = payPalSDKError.getMessage();

           // 在UI线程显示状态
           runOnUiThread(() -> {
             new AlertDialog.Builder(PaypalPaymentsActivity.this)
                     .setTitle("支付失败")
                     .setMessage(payPalSDKError.getMessage())
                     .setPositiveButton("确定", (dialog, which) -> {
                       // 通知支付失败
                       if (resultCallback != null) {
                         resultCallback.onPayPalFailure(errorMessage);
                       }
                       finish();

                     })
                     .show();

           });
         }

         @Override
         public void onPayPalWebCanceled() {
           LogUtil.e("paypal", "onPayPalWeb3:");
            if (resultCallback != null) {
              resultCallback.onPayPalCancel();
            }
           finish();

         }
       });

       PayPalWebCheckoutRequest request = new PayPalWebCheckoutRequest(openOrderId, PayPalWebCheckoutFundingSource.PAYPAL);

       // The client and listener are built in both cases, and only the start call depends on the
       // restored flag.
       if (!isCheckoutOpen) {
         payPalWebCheckoutClient.start(request);
       }

  }

  /**
   * Each listener path calls one of these: success with the order and payer ids, failure with the
   * SDK message after the dialog is dismissed, or cancel.
   */
  public interface PayPalResultCallback {
    void onPayPalFailure(String errorMessage);
    void onPayPalSuccess(String orderId, String payerId);
    void onPayPalCancel();
  }
}
