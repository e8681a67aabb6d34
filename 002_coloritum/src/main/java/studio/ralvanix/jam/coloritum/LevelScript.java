/*
 * Base for Groovy level scripts. addEnvironment runs the body, which loads entity-type and asset
 * scripts by path into the shared managers and places entities by type name. The wall helpers all
 * spawn "obstacle" entities: buildWall and buildCorner pass sprites, and addHorizontalWall and
 * addVerticalWall pass only coordinates. The chain wall().from(x,y).to(...)/over(...).__()
 * collects 1×1 sprites along axis-aligned runs, swaps the sprite at each turn to the obstacle45
 * region and spawns one obstacle per sprite.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

public abstract class LevelScript extends NamedScript implements Level {
	
	protected Entity entity(String name) {
		return entity(name, new Object[0]);
	}
	
	protected Entity entity(String name, Object... args){
		return GameState.state.types.get(name).create(name, args);
	}

	protected void useEntity(String path) {
		// Parsing fills the shared manager, so this must come before any entity() call that uses
		// the types it defines.
		GameState.state.types.parseScripts(Gdx.files.internal(path));
	}

	protected void useAsset(String path) {
		GameState.state.assets.parseScripts(Gdx.files.internal(path));
	}

	@Override
	public void addEnvironment() {
		run();
	}
	
	protected void buildCorner(Vector2 pos, int turn){
		Sprite s = new Sprite((TextureRegion) GameState.state.assets.get("obstacle45"));
		// Each turn rotates the sprite 90 degrees clockwise, so turn 2 gives 180 degrees and zero
		// or a negative value leaves it unrotated.
		for (int i = 0; i < turn; i++) {
			s.rotate90(true);
		}
		entity("obstacle", pos.x, pos.y, s);
	}
	
	protected void buildWall(Vector2 from, Vector2 to){
		Sprite s = new Sprite((TextureRegion) GameState.state.assets.get("obstacle90"));
		if(from.x == to.x){
			int minY = (int) Math.min(from.y, to.y);
			int maxY = (int) Math.max(from.y, to.y);
			
			// Both ends are included after truncation to int: from (2,1) to (2,4) spawns obstacles
			// at y = 1, 2, 3 and 4, all sharing the one sprite. Equal points take this branch and
			// spawn a single obstacle, and non-aligned points throw.
			for (int i = minY; i <= maxY; i++) {
				entity("obstacle", from.x, i, s);
			}
		} else if(from.y == to.y) {
			s.rotate90(true);
			int minX = (int) Math.min(from.x, to.x);
			int maxX = (int) Math.max(from.x, to.x);
			
			for (int i = minX; i <= maxX; i++) {
				entity("obstacle", i, from.y, s);
			}
		} else {
			throw new IllegalArgumentException("Vectors must be in one line!");
		}
	}
	// =========================================================================
	protected WallBuilder wall(WallBuilder wallBuilder){
		return wallBuilder;
	}
	private WallBuilder wallBuilder;
	protected WallBuilder from(int x, int y){
		return wallBuilder;
	}
	class WallBuilder extends Builder {
		public WallBuilder from(int x, int y){return this;}
		public WallBuilder to(int x, int y){return this;}
		public WallBuilder over(int x, int y){return this;}
		
		public WallBuilder and(String go) {
			wallBuilder = this;
			return this;
		}
	}
	// =========================================================================
	protected void addHorizontalWall(int y, int start, int end){
		int min = Math.min(start, end);
		int max = Math.max(start, end);
		
		// The range is inclusive and start and end may come in either order: (y, 5, 2) fills x = 2
		// to 5.
		for (int i = min; i <= max; i++) {
			entity("obstacle", i, y);
		}
	}
	
	protected void addVerticalWall(int x, int start, int end){
		
		int min = Math.min(start, end);
		int max = Math.max(start, end);
		
		for (int i = min; i <= max; i++) {
			entity("obstacle", x, i);
		}
	}
	
	class Builder {
		public WallBuilderTest wall() {
			// wall().from().to()
			// wall().from().over...().to()
			return new WallBuilderTest();
		}
	}
		
	private enum WallState {
		from, to, over
	}
	class WallBuilderTest {
		/**
		 * illegal is set by from, to and over and ends true when the latest step met a diagonal
		 * target. __() spawns the sprites without reading it.
		 */
		public boolean illegal = true;
		
		private WallState state = WallState.from;

		public final TextureRegion tr90;
		public final TextureRegion tr45;
		
		{
			tr90 = (TextureRegion) GameState.state.assets.get("obstacle90");
			tr45 = (TextureRegion) GameState.state.assets.get("obstacle45");
		}
		
		public LinkedList<Sprite> obstacleSprites = new LinkedList<Sprite>();
		
		private void addSprite(TextureRegion tr, int x, int y, float angle){
			Sprite toAdd = new Sprite(tr);
			toAdd.setPosition(x, y);
			toAdd.setSize(1, 1);
			toAdd.setRotation(angle);
			
			obstacleSprites.add(toAdd);
		}
		
		private void addSprite(TextureRegion tr, int x, int y){
			addSprite(tr, x, y, 0);
		}
		
		public WallBuilderTest from(int x, int y) {
			illegal = true;
			// from starts a new wall: it drops earlier sprites and places one unrotated sprite at
			// (x,y).
			obstacleSprites.clear();
			addSprite(tr90, x, y);
			state = WallState.from;
			return this;
		}
		
		public WallBuilderTest to(int x, int y) {
			illegal = true;
			// Each step continues from the last placed sprite, so from() must come first; getLast
			// on an empty list throws.
			int lastX = (int) obstacleSprites.getLast().getX();
			int lastY = (int) obstacleSprites.getLast().getY();
			int minY = Math.min(y, lastY);
			int maxY = Math.max(y, lastY);
			int minX = Math.min(x, lastX);
			int maxX = Math.max(x, lastX);
			
			switch (state) {
			case from:
				if(lastX == x){
					for (int i = 1; i <= maxY - minY; i++) {
						// The run starts one past the last sprite and ends on the target. From
						// (2,1), to(2,4) gives signum(3) = 1 and adds (2,2), (2,3) and (2,4);
						// to(2,-1) adds (2,0) and (2,-1).
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					}
					illegal = false;
				} else if(lastY == y) {
					for (int i = 1; i <= maxX - minX; i++) {
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90);
					}
					illegal = false;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
				}
				break;
			case over:
			case to:
				if(lastX == x){
					// On a change of direction the previous sprite takes the obstacle45 region to
					// form a corner.
					if(obstacleSprites.getLast().getRotation() == 90){
						obstacleSprites.getLast().setRegion(tr45);
					}
					
					for (int i = 1; i <= maxY - minY; i++) {
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					}
					illegal = false;
				} else if(lastY == y) {
					// A vertical run's sprites have rotation 0, so turning into a horizontal run
					// swaps the corner sprite to obstacle45. For from(0,0).to(0,2).to(3,2), the
					// sprite at (0,2) becomes obstacle45 and (1,2), (2,2) and (3,2) are added at
					// 90 degrees.
					if(obstacleSprites.getLast().getRotation() == 0){
						obstacleSprites.getLast().setRegion(tr45);
					}
					
					for (int i = 1; i <= maxX - minX; i++) {
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90);
					}
					illegal = false;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
				}
				break;
			default:
				illegal = true;
				break;
			}			
						
			// The state becomes "to" whatever branch ran, including a diagonal target.
			state = WallState.to;
			return this;
		}
		
		/**
		 * over follows the same rules as to, except when a diagonal target comes right after a
		 * to() step.
		 */
		public WallBuilderTest over(int x, int y) {
			int lastX = (int) obstacleSprites.getLast().getX();
			int lastY = (int) obstacleSprites.getLast().getY();
			int minY = Math.min(y, lastY);
			int maxY = Math.max(y, lastY);
			int minX = Math.min(x, lastX);
			int maxX = Math.max(x, lastX);
			
			switch (state) {
			case from:
				if(lastX == x){
					for (int i = 1; i <= maxY - minY; i++) {
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					}
					illegal = false;
				} else if(lastY == y) {
					for (int i = 1; i <= maxX - minX; i++) {
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90);
					}
					illegal = false;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
				}
				break;
			case over:
				if(lastX == x){
					if(obstacleSprites.getLast().getRotation() == 90){
						obstacleSprites.getLast().setRegion(tr45);
					}
					
					for (int i = 1; i <= maxY - minY; i++) {
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					}
					illegal = false;
				} else if(lastY == y) {
					if(obstacleSprites.getLast().getRotation() == 0){
						obstacleSprites.getLast().setRegion(tr45);
					}
					
					for (int i = 1; i <= maxX - minX; i++) {
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90);
					}
					illegal = false;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
				}
				break;
			case to:
				if(lastX == x){
					if(obstacleSprites.getLast().getRotation() == 90){
						obstacleSprites.getLast().setRegion(tr45);
					}
					
					for (int i = 1; i <= maxY - minY; i++) {
						addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
					}
					illegal = false;
				} else if(lastY == y) {
					if(obstacleSprites.getLast().getRotation() == 0){
						obstacleSprites.getLast().setRegion(tr45);
					}
					
					for (int i = 1; i <= maxX - minX; i++) {
						addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90);
					}
					illegal = false;
				} else {
					// Retries from the sprite before the dropped one.
					obstacleSprites.pollLast();
					// For from(0,0).to(0,2).over(1,1), the target is diagonal from (0,2), so that
					// sprite is dropped and the walk restarts at (0,1). Since y matches, (0,1)
					// becomes obstacle45 and (1,1) is added.
					lastX = (int) obstacleSprites.getLast().getX();
					lastY = (int) obstacleSprites.getLast().getY();
					minY = Math.min(y, lastY);
					maxY = Math.max(y, lastY);
					minX = Math.min(x, lastX);
					maxX = Math.max(x, lastX);
					
					if(lastX == x){
						if(obstacleSprites.getLast().getRotation() == 90){
							obstacleSprites.getLast().setRegion(tr45);
						}
						for (int i = 1; i <= maxY - minY; i++) {
							addSprite(tr90, x, lastY + i * Integer.signum(y - lastY));
						}
						illegal = false;
					} else if(lastY == y) {
						if(obstacleSprites.getLast().getRotation() == 0){
							obstacleSprites.getLast().setRegion(tr45);
						}
						for (int i = 1; i <= maxX - minX; i++) {
							addSprite(tr90, lastX + i * Integer.signum(x - lastX), y, 90);
						}
						illegal = false;
					} else {
						addSprite(tr90, x, y);
						illegal = true;
					}
				}
				break;
			default:
				illegal = true;
				break;
			}
			
			state = WallState.over;
			return this;
		}
		
		public void __() {
			for (Sprite s : obstacleSprites) {
				System.out.println(s.getX() + ", " + s.getY());
				// Each sprite becomes one obstacle whose arguments are its float x, its float y
				// and the sprite itself, and each position is printed to standard output.
				entity("obstacle", s.getX(), s.getY(), s);
			}
		}
	}
	// =========================================================================
}
