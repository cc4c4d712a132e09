package app.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

class GroundRayCallback implements RayCastCallback {

    final MainGame game;

    GroundRayCallback(MainGame game) {
        this.game = game;
    }

    @Override
    public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
        // The first platform hit clears pathClear and returns 0, which ends the ray cast. Other
        // fixtures return -1 and are ignored. Every body needs a GameEntity as user data.
        if (((GameEntity) fixture.getBody().getUserData()).getName().equals("platform")) {
            game.pathClear = false;
            return 0;
        }
        return -1;
    }

}
