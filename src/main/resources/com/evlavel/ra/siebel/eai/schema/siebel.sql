# Statements of SiebelSchemaBuilder on the Siebel repository tables
# an integration object by name (1), in any repository or in a named one (2)
INTEG_NO_REP=select row_id, name, xml_tag, comments from s_int_obj where name = ? and inactive_flg = 'N'
INTEG_REP=select o.row_id, o.name, o.xml_tag, o.comments from s_int_obj o, s_repository r where o.name = ? and r.name = ? and o.repository_id = r.row_id and o.inactive_flg = 'N'
# the top-level components of an integration object (1 its row id)
GET_COMPONENTS=select row_id, name, xml_tag, comments, cardinality from s_int_comp where int_obj_id = ? and par_int_comp_name is null and inactive_flg = 'N' order by row_id
# the child components of a component: 1 integration object row id, 2 parent component name
GET_SUB_COMPONENTS=select row_id, name, xml_tag, comments, cardinality from s_int_comp where int_obj_id = ? and par_int_comp_name = ? and inactive_flg = 'N' order by row_id
# the fields of a component (1 its row id)
GET_NUM_NONNUM_FIELDS=select row_id, name, xml_tag, comments, xml_style, phys_data_type, length from s_int_field where int_comp_id = ? and inactive_flg = 'N' order by row_id
NUMERIC_FIELDS=select row_id, name, xml_tag, comments, xml_style, phys_data_type, length from s_int_field where int_comp_id = ? and phys_data_type like 'NUMBER' and inactive_flg = 'N' order by row_id
NON_NUMERIC_FIELDS=select row_id, name, xml_tag, comments, xml_style, phys_data_type, length from s_int_field where int_comp_id = ? and phys_data_type not like 'NUMBER' and inactive_flg = 'N' order by row_id
