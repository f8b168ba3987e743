// Stand-in for Matisse (com.zhihu.matisse): GlideEngine, the choice of Glide as the album's image loader. The
// stand-in's album is the system one, which loads its own thumbnails, so the choice is only recorded.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
