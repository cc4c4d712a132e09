/*
 * Draws and moves every scene object as a scene2d Actor. act advances stateTime, which picks the
 * animation frame, and copies a body's centre and angle onto the actor. draw then paints the frame
 * or the image, and any digit text, through drawRegion, which multiplies the actor's scale by the
 * press factor. The active and interactive flags are read by the contact listener, which ignores a
 * contact unless the hero is active and the other entity is interactive and visible.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The Actor that every scene object is. It draws its animation's frame at stateTime, else its
 * image, and its text in digits from number.atlas, one actor size each. With a body it follows
 * the body's position (32 stage units per unit) and angle.
 */
class GameEntity extends Actor {

    /**
     * Null for entities without physics; when it is set, act overwrites any move of the actor with
     * the body's position every frame.
     */
    Body body;
    TextureRegion image;
    Animation animation;
    float stateTime;
    String text;
    /** 0 left, 1 right, 2 up, 3 down, as in MainGame.render. */
    int direction;
    float travelX, travelY;
    boolean active = true, enabled = true, interactive = true;
    /** The press factor of a button, 0.9 while pressed or hovered, on top of the Actor's scale. */
    float scale = 1;

    GameEntity(String name) {
        setName(name);
    }

    float getAlpha() {
        return getColor().a;
    }

    void setAlpha(float alpha) {
        getColor().a = alpha;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;
        if (body != null) {
            // Alignment 1 is Align.center, so the body's position, in units of 32 stage units,
            // becomes the actor's centre, which matches how SceneLoader places bodies.
            setPosition(body.getPosition().x * 32, body.getPosition().y * 32, 1);
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Render fades alpha in steps of 0.04, which can end just below 0.
        batch.setColor(1, 1, 1, Math.max(0, getAlpha() * parentAlpha));
        TextureRegion frame = animation != null ? (TextureRegion) animation.getKeyFrame(stateTime) : image;
        if (frame != null) {
            drawRegion(batch, frame, 0);
        }
        if (text != null) {
            TextureAtlas digits = MainGame.assets.get("number.atlas", TextureAtlas.class);
            // The first cell starts half the extra width to the left so the row of digits is
            // centred; for width 40 and "12", x starts at -20, which gives cells at -20 and 20.
            float x = (getWidth() - text.length() * getWidth()) / 2;
            for (int i = 0; i < text.length(); i++, x += getWidth()) {
                drawRegion(batch, digits.findRegion(text.substring(i, i + 1)), x);
            }
        }
    }

    /** Draws a region of the actor's size, x to the right, scaled and turned about the origin. */
    void drawRegion(Batch batch, TextureRegion region, float x) {
        // The origin is shifted by -x so every digit cell scales and turns about the actor's own
        // origin, not about the cell's.
        batch.draw(region, getX() + x, getY(), getOriginX() - x, getOriginY(), getWidth(), getHeight(),
                getScaleX() * scale, getScaleY() * scale, getRotation());
    }
}
