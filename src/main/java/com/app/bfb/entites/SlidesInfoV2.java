package com.app.bfb.entites;

/**
 * Slides of the home page and the notice dialog. No caller reads its fields yet.
 */
public class SlidesInfoV2 {
}
