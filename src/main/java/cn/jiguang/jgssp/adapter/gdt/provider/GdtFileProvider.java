/*
 * Declares a FileProvider subclass with no members of its own, so it inherits all of its behaviour
 * unchanged.
 */
package cn.jiguang.jgssp.adapter.gdt.provider;

import android.support.v4.content.FileProvider;

public class GdtFileProvider extends FileProvider {

}
