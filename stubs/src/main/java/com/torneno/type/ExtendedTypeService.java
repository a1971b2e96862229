// Stand-in for the host's type service; the JSON converter here needs nothing from it.
package com.torneno.type;

public class ExtendedTypeService {
}
