package com.qualara.de.dms;

/** The specification for client dictionary items.
*
*/

public class ClientDictItemSpec extends DictItemSpec
{public ClientDictItemSpec(int type, String name)
{super(type, name);
}
}
