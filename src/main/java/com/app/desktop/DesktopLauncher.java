/*
 * Starts the game on the desktop in a 960 by 720 window at up to 60 frames per second, with
 * DesktopServices as its platform calls.
 */
package com.app.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.game.MainGame;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Coin Collector");
        config.setWindowedMode(960, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MainGame(new DesktopServices()), config);
    }
}
