/*
 * Declares an empty HeroAdBase subclass that adds no fields or behavior of its own.
 */
package com.misaza.platIml.vivo;

import com.misaza.platIml.HeroAdBase;

public class VivoAdStub extends HeroAdBase {
}
