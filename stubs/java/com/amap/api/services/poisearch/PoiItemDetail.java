/*
 * Stand-in for AMap's search SDK (com.amap.api.services, see core.StandInPlaces): the type of a
 * place-detail answer, named only by the listener method the app overrides; never delivered here.
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
