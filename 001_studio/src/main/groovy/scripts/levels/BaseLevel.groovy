/*
 * Builds one level on a grid spanning x 0–31 and y 0–17. After loading the shared asset and entity
 * definitions, it places three coloured light sources, then wall runs given by Vector2 end points,
 * then six coloured drains.
 */
import com.badlogic.gdx.math.Vector2

import studio.ralvanix.jam.coloritum.entities.Pigment

class BaseLevel extends studio.ralvanix.jam.coloritum.LevelScript {
  @Override
  protected raw() {
    // Comes before every entity call below, and those calls name types such as 'presetLightSource'
    // and 'drain'.
    useAsset 'scripts/assets/Init'
    useEntity 'scripts/types/Init'

    // One source each of red, orange and purple; the same three pigments have drains in a row at
    // y=9.
    entity 'presetLightSource', new Vector2(0, 15), 1, Pigment.Red
    entity 'presetLightSource', new Vector2(10, 15), 1, Pigment.Orange
    entity 'presetLightSource', new Vector2(24, 13), 1, Pigment.Purple

    // Upper left bit
    buildWall new Vector2(1, 15), new Vector2(1, 13)
    // Every wall run joins two end points that share a column or a row, so each run is vertical or
    // horizontal.
    buildWall new Vector2(3, 15), new Vector2(3, 13)
    buildWall new Vector2(5, 17), new Vector2(5, 14)
    buildWall new Vector2(9, 17), new Vector2(9, 10)
    buildWall new Vector2(8, 14), new Vector2(8, 13)
    buildWall new Vector2(0, 12), new Vector2(9, 12)
    buildCorner new Vector2(9, 9), 3

    // Upper right
    buildWall new Vector2(10, 14), new Vector2(13, 14)
    buildWall new Vector2(11, 16), new Vector2(19, 16)
    buildWall new Vector2(16, 14), new Vector2(22, 14)
    buildWall new Vector2(11, 11), new Vector2(16, 11)
    buildWall new Vector2(10, 9), new Vector2(22, 9)
    buildWall new Vector2(18, 11), new Vector2(21, 11)
    buildWall new Vector2(16, 13), new Vector2(16, 12)
    buildWall new Vector2(23, 17), new Vector2(23, 9)
    // Equal end points, as (18,12) here, describe a single point rather than a run.
    buildWall new Vector2(18, 12), new Vector2(18, 12)
    buildWall new Vector2(13, 13), new Vector2(13, 13)

    // Right wall
    buildWall new Vector2(27, 17), new Vector2(27, 17)
    buildWall new Vector2(27, 16), new Vector2(30, 16)
    buildWall new Vector2(25, 16), new Vector2(25, 13)
    buildWall new Vector2(27, 13), new Vector2(28, 13)
    buildWall new Vector2(30, 13), new Vector2(31, 13)
    buildWall new Vector2(24, 12), new Vector2(25, 12)
    buildWall new Vector2(27, 12), new Vector2(27, 11)
    buildWall new Vector2(27, 10), new Vector2(28, 10)
    buildWall new Vector2(24, 9), new Vector2(25, 9)
    buildWall new Vector2(27, 8), new Vector2(27, 8)
    buildWall new Vector2(25, 8), new Vector2(25, 7)
    buildWall new Vector2(27, 7), new Vector2(29, 7)
    buildWall new Vector2(31, 7), new Vector2(31, 7)

    // Base
    buildWall new Vector2(23, 5), new Vector2(29, 5)
    // (29,4) links the y=5 and y=3 runs where both end at x=29.
    buildWall new Vector2(29, 4), new Vector2(29, 4)
    buildWall new Vector2(23, 3), new Vector2(25, 3)
    buildWall new Vector2(27, 3), new Vector2(29, 3)
    buildWall new Vector2(28, 2), new Vector2(28, 1)
    buildWall new Vector2(24, 1), new Vector2(24, 0)


    // Base Left Wall
    buildWall new Vector2(21, 8), new Vector2(21, 0)

    // None of the three sources above is blue, yellow or green.
    entity 'drain', new Vector2(8, 15), Pigment.Blue
    entity 'drain', new Vector2(22, 13), Pigment.Yellow
    entity 'drain', new Vector2(22, 4), Pigment.Green

    entity 'drain', new Vector2(3, 9), Pigment.Red
    entity 'drain', new Vector2(5, 9), Pigment.Orange
    entity 'drain', new Vector2(7, 9), Pigment.Purple

    // Side board
    buildWall new Vector2(18, 5), new Vector2(18, 3)
    buildWall new Vector2(16, 6), new Vector2(16, 2)
    buildWall new Vector2(14, 7), new Vector2(14, 1)

    buildWall new Vector2(12, 8), new Vector2(12, 5)
    buildWall new Vector2(12, 3), new Vector2(12, 0)
    buildWall new Vector2(10, 7), new Vector2(10, 6)
    buildWall new Vector2(10, 2), new Vector2(10, 1)
    buildWall new Vector2(8, 7), new Vector2(8, 6)
    buildWall new Vector2(8, 2), new Vector2(8, 1)
    // These bars join the x=8 and x=10 columns at y=5 and y=3, leaving y=4 open between them.
    buildWall new Vector2(8, 5), new Vector2(10, 5)
    buildWall new Vector2(8, 3), new Vector2(10, 3)
    buildWall new Vector2(6, 9), new Vector2(6, 3)
    buildWall new Vector2(4, 9), new Vector2(4, 3)

    buildWall new Vector2(4, 1), new Vector2(6, 1)

    buildWall new Vector2(1, 8), new Vector2(2, 8)
    buildWall new Vector2(1, 1), new Vector2(2, 1)
    // This column joins the short bars at y=8 and y=1 through x=2.
    buildWall new Vector2(2, 7), new Vector2(2, 2)
  }
}
