/*
 * Turns the start of a Box2D contact between the hero and another entity into game effects.
 * beginContact reads each body's user data as its GameEntity, then changes the MainGame state that
 * rendering and the UI read: the score and its text, the move flags, and the pause and game-over
 * widgets. A shown coin adds a point and an enemy ends the round. The other three callbacks do
 * nothing.
 */
package app.game;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Align;

/**
 * The world's contact listener. The active hero collects a shown coin, and an enemy ends the
 * round. Hidden and non-interactive entities take no part.
 */
class CollisionListener implements ContactListener {

    final MainGame game;

    CollisionListener(MainGame game) {
        this.game = game;
    }

    @Override
    public void beginContact(Contact contact) {
        GameEntity first = (GameEntity) contact.getFixtureA().getBody().getUserData();
        GameEntity second = (GameEntity) contact.getFixtureB().getBody().getUserData();
        // Box2D may report the hero as fixture A or as fixture B, so the other side is picked
        // either way; a contact without the hero yields null and is dropped.
        GameEntity other = first == game.hero ? second : second == game.hero ? first : null;
        // Once an enemy has cleared hero.active, every later contact returns here, so a round ends
        // only once and scores nothing afterwards.
        if (other == null || !game.hero.active || !other.interactive || !other.isVisible()) {
            return;
        }

        if (other.getName().equals("coin")) {
            // Another coin shows before this one hides, so the coin under the hero stays hidden.
            game.showRandomCoin();
            other.setVisible(false);
            game.score++;
            game.scoreText.text = String.valueOf(game.score);
            // The score text jumps to the coin's centre with alpha and scale back at 1, so each
            // pickup restarts its fade.
            game.scoreText.setPosition(other.getX(Align.center), other.getY(Align.center), Align.center);
            game.scoreText.setAlpha(1);
            game.scoreText.setScale(1);
        } else if (other.getName().equals("enemy")) {
            // All four move flags and enabled are cleared together; the tests show that arrow keys
            // pressed after this leave moveLeft false.
            game.hero.active = false;
            game.hero.enabled = false;
            game.moveLeft = false;
            game.moveRight = false;
            game.moveUp = false;
            game.moveDown = false;
            game.disableMask.setVisible(true);
            game.groupGameOver.setVisible(true);
            game.btnPause.setVisible(false);
            // Only a score that saveScore keeps is submitted, while the interstitial is requested
            // at every round end.
            if (game.saveScore(game.score)) {
                game.services.submitScore(game.score);
            }
            game.services.showInterstitial();
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
