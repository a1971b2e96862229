// Stand-in for the host's opaque URL builder; the About functions only receive it.
package com.torneno.record.ui;

public class OpaqueUrlBuilder {
}
