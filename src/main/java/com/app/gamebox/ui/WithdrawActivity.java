/*
 * Shows the withdraw layout and keeps a reference to its WebView; the layout is set before
 * super.onCreate, and nothing in this class configures the view or loads a page into it.
 */
package com.app.gamebox.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.gamebox.R;
import com.app.gamebox.base.BaseActicity;

public final class WithdrawActivity extends BaseActicity {
   public WebView webView;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      this.setContentView(R.layout.activity_withdraw);
      super.onCreate(savedInstanceState);
      this.initViews();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   public final void initViews() {
      this.webView = this.findViewById(R.id.web_view);
   }
}
