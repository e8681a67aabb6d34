/*
 * Contract for a level that places its environment into the game.
 */
package studio.ralvanix.jam.coloritum;

public interface Level {
	public void addEnvironment();
}
