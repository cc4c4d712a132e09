/*
 * Builds scene objects from the JSON maps. configure queues every asset on MainGame.assets,
 * walking into children to find images, and loading must have finished before createActor, which
 * fetches images with assets.get. createActors and createGroup pick top-level objects by kind and
 * build each entity through createActor, which adds it to its parent and gives physical kinds a
 * body in MainGame.world. Stage units and Box2D units convert at 32 to 1.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads the game's maps (.hmp, JSON): map_width, map_height, map_color and "objects". Each object
 * has its kind, a name (the kind when missing), x, y, width and height in stage units, an image
 * if it shows one, "visible": false if hidden at first, and a group's "children".
 */
class SceneLoader {

    /** Queues the sounds, the atlases and every image the maps name; with finish, waits for them. */
    static void configure(boolean finish) {
        MainGame.assets.load("sndBg.mp3", Music.class);
        MainGame.assets.load("sndBtn.mp3", Sound.class);
        for (String atlas : new String[]{"number.atlas", "coin.atlas", "hero.atlas", "enemy.atlas"}) {
            MainGame.assets.load(atlas, TextureAtlas.class);
        }
        for (String map : new String[]{"main.hmp", "game.hmp"}) {
            // Each map is parsed here only to collect the image names it uses.
            loadImages(new JsonReader().parse(Gdx.files.internal(map)).get("objects"));
        }
        if (finish) {
            MainGame.assets.finishLoading();
        }
    }

    /**
     * Recurses into "children" so images nested inside groups are queued as well.
     */
    static void loadImages(JsonValue objects) {
        for (JsonValue object : objects) {
            if (object.has("image")) {
                MainGame.assets.load(object.getString("image"), Texture.class);
            }
            if (object.has("children")) {
                loadImages(object.get("children"));
            }
        }
    }

    /**
     * Only top-level objects are matched, so the children of groups are left to createGroup; the
     * entities come back in map order, and the array is empty if none match.
     */
    static Array createActors(String kind, JsonValue mapJson, Group parent) {
        Array actors = new Array();
        for (JsonValue object : mapJson.get("objects")) {
            if (object.getString("kind").equals(kind)) {
                actors.add(createActor(object, parent));
            }
        }
        return actors;
    }

    /**
     * Every top-level object of this kind adds its children, so with several of them the last
     * one's visible flag wins. With none, the group is empty and visible. A matching object must
     * carry a "children" array.
     */
    static Group createGroup(String name, JsonValue mapJson, Group parent) {
        Group group = new Group();
        group.setName(name);
        for (JsonValue object : mapJson.get("objects")) {
            if (object.getString("kind").equals(name)) {
                group.setVisible(object.getBoolean("visible", true));
                for (JsonValue child : object.get("children")) {
                    createActor(child, group);
                }
            }
        }
        parent.addActor(group);
        return group;
    }

    /**
     * Walls and platforms get static boxes, the hero and enemies dynamic circles and coins static
     * sensor circles; each body's user data is its entity.
     */
    static GameEntity createActor(JsonValue object, Group parent) {
        String kind = object.getString("kind");
        // An unnamed object takes its kind as its name, and that name is what CollisionListener
        // compares with "coin" and "enemy".
        GameEntity entity = new GameEntity(object.getString("name", kind));
        entity.setBounds(object.getFloat("x"), object.getFloat("y"), object.getFloat("width"), object.getFloat("height"));
        entity.setOrigin(Align.center);
        entity.setVisible(object.getBoolean("visible", true));
        if (object.has("image")) {
            entity.image = new TextureRegion(MainGame.assets.get(object.getString("image"), Texture.class));
        }
        // Every entity gets the same input listener from MainGame.
        entity.addListener(MainGame.inputListener);
        parent.addActor(entity);

        boolean box = kind.equals("wall") || kind.equals("platform");
        if (box || kind.equals("coin") || kind.equals("hero") || kind.equals("enemy")) {
            BodyDef bodyDef = new BodyDef();
            // Hero and enemy are dynamic so they can move; walls, platforms and coins are static.
            bodyDef.type = kind.equals("hero") || kind.equals("enemy") ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
            // Body positions are centres in units of 32 stage units: a 64 by 64 wall at x 0, y 0
            // sits at (1, 1).
            bodyDef.position.set(entity.getX(Align.center) / 32, entity.getY(Align.center) / 32);
            // Contacts never spin a body, so an angle changes only when code sets one.
            bodyDef.fixedRotation = true;
            entity.body = MainGame.world.createBody(bodyDef);
            entity.body.setUserData(entity);
            Shape shape;
            if (box) {
                // setAsBox takes half extents, so width / 64 is half the width in Box2D units; a
                // 64 wide wall gives 1, a full width of 2, which is 64 stage units again.
                shape = new PolygonShape();
                ((PolygonShape) shape).setAsBox(entity.getWidth() / 64, entity.getHeight() / 64);
            } else {
                shape = new CircleShape();
                // Round kinds use only the width: a 48 wide coin gets radius 0.75, which is 24
                // stage units.
                shape.setRadius(entity.getWidth() / 64);
            }
            // Density is 1, and a coin is a sensor, so the hero passes through it while
            // beginContact still reports the touch.
            entity.body.createFixture(shape, 1).setSensor(kind.equals("coin"));
            // The fixture keeps its own copy of the shape, so the shape can be freed at once.
            shape.dispose();
        }
        return entity;
    }
}
