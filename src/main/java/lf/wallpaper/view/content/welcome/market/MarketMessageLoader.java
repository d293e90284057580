/*
 * Opens market_message.xml inside the given asset folder and hands the stream to
 * WelcomeConfigHolder for parsing into a MarketMessage.
 */
package lf.wallpaper.view.content.welcome.market;

import android.content.Context;

import java.io.IOException;

import lf.wallpaper.view.content.gallery.WelcomeConfigHolder;

public final class MarketMessageLoader {

  public static MarketMessage loadMarketMessage(Context context, String assetDirReleaseFolder) {
    MarketMessage message = null;
    try {
      message = WelcomeConfigHolder.parseWelcomeConfig(context.getResources().getAssets()
        .open(assetDirReleaseFolder + "/market_message.xml"));
    } catch (IOException e) {
      // An IOException is only printed, so callers receive null and must check for it.
      e.printStackTrace();
    }
    return message;
  }

}
