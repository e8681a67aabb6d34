/*
 * Returns a map naming the asset script file under the key base.
 */
package scripts.assets

return this.files = [
    'base': 'BaseAsset.groovy'
]
