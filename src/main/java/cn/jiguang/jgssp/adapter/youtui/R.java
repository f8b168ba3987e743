package cn.jiguang.jgssp.adapter.youtui;

public final class R {
  private R() {}

  public static final class xml {
    public static final int nmssp_file_path = 0x7f14000f;

    private xml() {}
  }

  public static final class raw {
    public static final int keep = 0x7f100001;

    private raw() {}
  }

  public static final class drawable {
    public static final int adjg_gdt_platform_icon = 0x7f080060;

    private drawable() {}
  }
}
