/*
 * Returns a map naming the level script file under the key base.
 */
package scripts.levels

return this.files = [
    'base': 'BaseLevel.groovy'
]
