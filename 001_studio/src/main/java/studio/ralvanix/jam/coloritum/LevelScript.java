/*
 * Base class for level scripts: addEnvironment runs the script body, which builds the level with
 * these helpers. Entities come from looking up a named type in GameState.state.types and calling
 * its create with the given arguments, and useEntity and useAsset load more types and assets from
 * internal index scripts. Obstacle walls are laid either as straight inclusive runs of tiles or
 * through a WallBuilderTest chain. In that chain, from starts a path, to and over extend it along
 * a row or column while swapping corner tiles to the 45-degree region, and __ turns the collected
 * sprites into obstacle entities.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

public abstract class LevelScript extends NamedScript implements Level {

	/**
	 * Records which step last extended a WallBuilderTest path; corner swapping happens only after
	 * a to or over step.
	 */
	private enum WallState {
		from, to, over
	};

	protected Entity entity(String name) {
		return entity(name, new Object[] {});
	}

	protected Entity entity(String name, Object... args) {
		return GameState.state.types.get(name).create(name, args);
	}

	protected void useEntity(String path) {
		GameState.state.types.parseScripts(Gdx.files.internal(path));
	}

	protected void useAsset(String path) {
		GameState.state.assets.parseScripts(Gdx.files.internal(path));
	}

	@Override
	public void addEnvironment() {
		// Goes through NamedScript.run, so an exception in the script body is printed instead of
		// reaching the caller.
		run();

	}

	/**
	 * Turns the sprite clockwise by 90 degrees, turn times; 2 gives 180 degrees, and zero or less
	 * leaves it unrotated.
	 */
	protected void buildCorner(Vector2 pos, int turn) {
		Sprite s = new Sprite((TextureRegion) GameState.state.assets.get("obstacle45"));
		for (int i = 0; i < turn; i++)
			s.rotate90(true);
		entity("obstacle", pos.x, pos.y, s);
	}

	/**
	 * Inclusive in either order: (3,5) to (3,2) places tiles at y 2 to 5. Equal x is checked
	 * first, so identical points give one vertical tile, and points with no shared row or column
	 * throw. All tiles of one call share one Sprite.
	 */
	protected void buildWall(Vector2 from, Vector2 to) {
		Sprite s = new Sprite((TextureRegion) GameState.state.assets.get("obstacle90"));
		if (from.x == to.x) {
			int minY = (int) Math.min(from.y, to.y);
			int maxY = (int) Math.max(from.y, to.y);
			for (int i = minY; i <= maxY; i++)
				entity("obstacle", from.x, i, s);
		} else if (from.y == to.y) {
			s.rotate90(true);
			int minX = (int) Math.min(from.x, to.x);
			int maxX = (int) Math.max(from.x, to.x);
			for (int i = minX; i <= maxX; i++)
				entity("obstacle", i, from.y, s);
		} else
			throw new IllegalArgumentException("Vectors must be in one line!");
	}

	private WallBuilder wallBuilder;

	protected WallBuilder wall(WallBuilder wallBuilder) {
		return wallBuilder;
	}

	protected WallBuilder from(int x, int y) {
		return wallBuilder;
	}

	class WallBuilder extends Builder {

		public WallBuilder from(int x, int y) {
			return this;
		}

		public WallBuilder to(int x, int y) {
			return this;
		}

		public WallBuilder over(int x, int y) {
			return this;
		}

		public WallBuilder and(String go) {
			wallBuilder = this;
			return this;
		}

	}

	/**
	 * Both ends are included in either order: start 4 and end 2 create tiles at x 2, 3 and 4.
	 */
	protected void addHorizontalWall(int y, int start, int end) {
		int min = Math.min(start, end);
		int max = Math.max(start, end);
		for (int i = min; i <= max; i++) {
			entity("obstacle", i, y);
		}
	}

	protected void addVerticalWall(int x, int start, int end) {
		int min = Math.min(start, end);
		int max = Math.max(start, end);
		for (int i = min; i <= max; i++) {
			entity("obstacle", x, i);
		}
	}

	class Builder {

		public WallBuilderTest wall() {
			return new WallBuilderTest();
		}

	}

	class WallBuilderTest {

		/**
		 * False only after a to or over step whose target shared a row or column with the last
		 * tile.
		 */
		public boolean illegal = true;
		private WallState state = WallState.from;
		/**
		 * Fetched when the builder is created, so these assets must already be loaded by then.
		 */
		public final TextureRegion tr90 = (TextureRegion) GameState.state.assets.get("obstacle90");
		public final TextureRegion tr45 = (TextureRegion) GameState.state.assets.get("obstacle45");
		public LinkedList<Sprite> obstacleSprites = new LinkedList<Sprite>();

		/**
		 * One unit square per tile; the rotation, 90 for horizontal fills and 0 otherwise, tells
		 * later steps which way the wall ran.
		 */
		private void addSprite(TextureRegion tr, int x, int y, float angle) {
			Sprite toAdd = new Sprite(tr);
			toAdd.setPosition(x, y);
			toAdd.setSize(1, 1);
			toAdd.setRotation(angle);
			obstacleSprites.add(toAdd);

		}

		private void addSprite(TextureRegion tr, int x, int y) {
			addSprite(tr, x, y, 0);
		}

		public WallBuilderTest from(int x, int y) {
			illegal = true;
			obstacleSprites.clear();
			addSprite(tr90, x, y);
			state = WallState.from;
			return this;
		}

		/**
		 * Needs a prior from, as getLast throws on an empty list. Example: from(2,3).to(5,3) adds
		 * (3,3), (4,3) and (5,3) at 90 degrees; a following to(5,6) finds rotation 90 at (5,3),
		 * swaps it to tr45 and adds (5,4) to (5,6).
		 */
		public WallBuilderTest to(int x, int y) {
			illegal = true;
			int lastX = (int) obstacleSprites.getLast().getX();
			int lastY = (int) obstacleSprites.getLast().getY();
			int minY = Math.min(y, lastY);
			int maxY = Math.max(y, lastY);
			int minX = Math.min(x, lastX);
			int maxX = Math.max(x, lastX);
			switch (this.state) {
			case from:
				if (lastX == x) {
					// The start point already has a tile, so filling steps from one past it to the
					// target; going from y 5 to y 2 fills 4, 3 and 2.
					for (int i = 1; i <= maxY - minY; i++)
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					illegal = false;
					break;
				} else if (lastY == y) {
					for (int i = 1; i <= maxX - minX; i++)
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90f);
					illegal = false;
					break;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
					break;
				}
			// After to or over, the corner tile takes the 45-degree region when the wall turns
			// from the other direction.
			case to:
			case over:
				if (lastX == x) {
					if (obstacleSprites.getLast().getRotation() == 90f) obstacleSprites.getLast().setRegion(
							tr45);

					for (int i = 1; i <= maxY - minY; i++)
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					illegal = false;
					break;
				} else if (lastY == y) {
					if (obstacleSprites.getLast().getRotation() == 0f) obstacleSprites.getLast().setRegion(
							tr45);
					for (int i = 1; i <= maxX - minX; i++)
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90f);
					illegal = false;
					break;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
					break;
				}
			default:
				illegal = true;
				break;

			}
			state = WallState.to;
			return this;
		}

		/**
		 * Fills like to, but after a to step an off-line target is retried from the tile before
		 * the last one.
		 */
		public WallBuilderTest over(int x, int y) {
			int lastX = (int) obstacleSprites.getLast().getX();
			int lastY = (int) obstacleSprites.getLast().getY();
			int minY = Math.min(y, lastY);
			int maxY = Math.max(y, lastY);
			int minX = Math.min(x, lastX);
			int maxX = Math.max(x, lastX);
			switch (this.state) {
			case from:
				if (lastX == x) {
					for (int i = 1; i <= maxY - minY; i++)
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					illegal = false;
					break;
				} else if (lastY == y) {
					for (int i = 1; i <= maxX - minX; i++)
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90f);
					illegal = false;
					break;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
					break;
				}
			case to:
				if (lastX == x) {
					if (obstacleSprites.getLast().getRotation() == 90f) obstacleSprites.getLast().setRegion(
							tr45);
					for (int i = 1; i <= maxY - minY; i++)
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					illegal = false;
					break;
				} else if (lastY == y) {
					if (obstacleSprites.getLast().getRotation() == 0f) obstacleSprites.getLast().setRegion(
							tr45);
					for (int i = 1; i <= maxX - minX; i++)
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90f);
					illegal = false;
					break;
				} else {
					// drop the last sprite and retry from the one before it as after an "over" step
					obstacleSprites.pollLast();
					// Needs at least two sprites before the removal, otherwise getLast throws.
					lastX = (int) obstacleSprites.getLast().getX();
					lastY = (int) obstacleSprites.getLast().getY();
					minY = Math.min(y, lastY);
					maxY = Math.max(y, lastY);
					minX = Math.min(x, lastX);
					maxX = Math.max(x, lastX);
				}

			// Reached after an over step, or by fall-through from the to case with the recomputed
			// last tile.
			case over:
				if (lastX == x) {
					if (obstacleSprites.getLast().getRotation() == 90f) obstacleSprites.getLast().setRegion(
							tr45);
					for (int i = 1; i <= maxY - minY; i++)
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					illegal = false;
					break;
				} else if (lastY == y) {
					if (obstacleSprites.getLast().getRotation() == 0f) obstacleSprites.getLast().setRegion(
							tr45);
					for (int i = 1; i <= maxX - minX; i++)
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90f);
					illegal = false;
					break;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
					break;
				}
			default:
				illegal = true;
				break;

			}
			state = WallState.over;
			return this;
		}

		/**
		 * Creates one obstacle entity per sprite in path order, each given the sprite itself; the
		 * list is kept, so a second call repeats them.
		 */
		public void __() {
			for (Sprite s : obstacleSprites) {
				System.out.println(s.getX() + ", " + s.getY());
				entity("obstacle", s.getX(), s.getY(), s);
			}
		}

	}
}
