/*
 * The game reaches its platform only through these void calls, with one implementation per
 * launcher.
 */
package app.game;

/**
 * What the game asks of its platform: Play Games sign-in and leaderboard, and ads.
 */
public interface GameServices {

    void signIn();

    void signOut();

    void showLeaderboard();

    void submitScore(int highScore);

    void showInterstitial();
}
