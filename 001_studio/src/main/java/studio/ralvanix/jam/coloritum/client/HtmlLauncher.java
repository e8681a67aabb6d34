/*
 * Browser entry point built on libGDX's GWT backend: it asks for a 480 by 320 application
 * configuration and hands control to a new ColoritumGame as the application listener.
 */
package studio.ralvanix.jam.coloritum.client;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.gwt.GwtApplication;
import com.badlogic.gdx.backends.gwt.GwtApplicationConfiguration;

import studio.ralvanix.jam.coloritum.ColoritumGame;

/** Launches the HTML application. */
public class HtmlLauncher extends GwtApplication {
        @Override
        public GwtApplicationConfiguration getConfig () {
                return new GwtApplicationConfiguration(480, 320);
        }

        @Override
        public ApplicationListener createApplicationListener () {
                return new ColoritumGame();
        }
}
