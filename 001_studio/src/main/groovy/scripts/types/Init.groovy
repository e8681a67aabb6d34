/*
 * Returns a map from entity type keys to the names of the scripts that build those types.
 */
package scripts.types

return this.files = [
    'presetMirror'      : 'PresetMirror',
    'placableMirror'    : 'PlacableMirror',
    'presetLightSource' : 'PresetLightSource',
    'placableLightSource' : 'PlacableLightSource',
    'bulb'              : 'LightBulb',
    'obstacle'          : 'Obstacle',
    'drain'             : 'Drain'
]
