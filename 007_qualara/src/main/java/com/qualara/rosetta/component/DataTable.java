package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

@Copyright ()
public class DataTable
{
}
