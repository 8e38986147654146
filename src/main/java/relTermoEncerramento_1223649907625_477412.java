/*
 * Resolves report expressions by numeric id for a JasperReports fill, extending JREvaluator.
 * customizedInit must run first: it looks up parameter, field and variable objects by name in
 * three maps and stores them in instance fields. After that, evaluate, evaluateOld and
 * evaluateEstimated each take an expression id and return either a fixed Integer or a String built
 * from the current values of the stored parameters. The three switches contain the same cases, so
 * the result for an id does not depend on which of the three is called.
 */
import java.util.Map;

import net.sf.jasperreports.engine.fill.JREvaluator;
import net.sf.jasperreports.engine.fill.JRFillField;
import net.sf.jasperreports.engine.fill.JRFillParameter;
import net.sf.jasperreports.engine.fill.JRFillVariable;

public class relTermoEncerramento_1223649907625_477412 extends JREvaluator
{
/**
 * Parameter handles are null until initParams runs; cases 8 to 19 dereference several of them, so
 * evaluating those ids before customizedInit throws NullPointerException.
 */
private JRFillParameter parameter_dddFax = null;
private JRFillParameter parameter_numTelefone = null;
private JRFillParameter parameter_REPORT_TIME_ZONE = null;
private JRFillParameter parameter_REPORT_PARAMETERS_MAP = null;
private JRFillParameter parameter_REPORT_CLASS_LOADER = null;
private JRFillParameter parameter_REPORT_URL_HANDLER_FACTORY = null;
private JRFillParameter parameter_REPORT_DATA_SOURCE = null;
private JRFillParameter parameter_IS_IGNORE_PAGINATION = null;
private JRFillParameter parameter_cep = null;
private JRFillParameter parameter_REPORT_MAX_COUNT = null;
private JRFillParameter parameter_REPORT_TEMPLATES = null;
private JRFillParameter parameter_cpf = null;
private JRFillParameter parameter_REPORT_LOCALE = null;
private JRFillParameter parameter_ultimo_lancamento = null;
private JRFillParameter parameter_complemento = null;
private JRFillParameter parameter_numFax = null;
private JRFillParameter parameter_REPORT_VIRTUALIZER = null;
private JRFillParameter parameter_uf = null;
private JRFillParameter parameter_dddTelefone = null;
private JRFillParameter parameter_REPORT_SCRIPTLET = null;
private JRFillParameter parameter_REPORT_CONNECTION = null;
private JRFillParameter parameter_numero = null;
private JRFillParameter parameter_bairro = null;
private JRFillParameter parameter_REPORT_FORMAT_FACTORY = null;
private JRFillParameter parameter_municipio = null;
private JRFillParameter parameter_data_extenso = null;
private JRFillParameter parameter_nome = null;
private JRFillParameter parameter_texto_paginas = null;
private JRFillParameter parameter_endereco = null;
private JRFillParameter parameter_REPORT_RESOURCE_BUNDLE = null;
/**
 * Field handles set by initFields. None of the shown evaluation cases reads them; every text value
 * comes from the parameters of the same name instead.
 */
private JRFillField field_dddFax = null;
private JRFillField field_bairro = null;
private JRFillField field_cep = null;
private JRFillField field_numTelefone = null;
private JRFillField field_complemento = null;
private JRFillField field_numFax = null;
private JRFillField field_municipio = null;
private JRFillField field_uf = null;
private JRFillField field_dddTelefone = null;
private JRFillField field_nome = null;
private JRFillField field_endereco = null;
private JRFillField field_numero = null;
/**
 * Variable handles set by initVars; no evaluation case reads them.
 */
private JRFillVariable variable_PAGE_NUMBER = null;
private JRFillVariable variable_COLUMN_NUMBER = null;
private JRFillVariable variable_REPORT_COUNT = null;
private JRFillVariable variable_PAGE_COUNT = null;
private JRFillVariable variable_COLUMN_COUNT = null;


/**
 * Entry point that wires this evaluator to the current fill. Parameters, then fields, then
 * variables are bound. The three steps touch disjoint instance fields, so their order does not
 * change the result, but all three must finish before any evaluate call.
 */
public void customizedInit(
		Map pm, 
		Map fm, 
		Map vm 
		)
{
	this.initParams(pm);
	this.initFields(fm);
	this.initVars(vm);
}

/**
 * Map.get returns null for a name absent from pm, and casting null succeeds. A missing parameter
 * therefore surfaces only later, as a NullPointerException when a case calls getValue on it. A map
 * value of another type fails here with ClassCastException.
 */
private void initParams(Map pm)
{
parameter_dddFax =(JRFillParameter)pm.get("dddFax");
parameter_numTelefone =(JRFillParameter)pm.get("numTelefone");
parameter_REPORT_TIME_ZONE =(JRFillParameter)pm.get("REPORT_TIME_ZONE");
parameter_REPORT_PARAMETERS_MAP =(JRFillParameter)pm.get("REPORT_PARAMETERS_MAP");
parameter_REPORT_CLASS_LOADER =(JRFillParameter)pm.get("REPORT_CLASS_LOADER");
parameter_REPORT_URL_HANDLER_FACTORY =(JRFillParameter)pm.get("REPORT_URL_HANDLER_FACTORY");
parameter_REPORT_DATA_SOURCE =(JRFillParameter)pm.get("REPORT_DATA_SOURCE");
parameter_IS_IGNORE_PAGINATION =(JRFillParameter)pm.get("IS_IGNORE_PAGINATION");
parameter_cep =(JRFillParameter)pm.get("cep");
parameter_REPORT_MAX_COUNT =(JRFillParameter)pm.get("REPORT_MAX_COUNT");
parameter_REPORT_TEMPLATES =(JRFillParameter)pm.get("REPORT_TEMPLATES");
parameter_cpf =(JRFillParameter)pm.get("cpf");
parameter_REPORT_LOCALE =(JRFillParameter)pm.get("REPORT_LOCALE");
parameter_ultimo_lancamento =(JRFillParameter)pm.get("ultimo_lancamento");
parameter_complemento =(JRFillParameter)pm.get("complemento");
parameter_numFax =(JRFillParameter)pm.get("numFax");
parameter_REPORT_VIRTUALIZER =(JRFillParameter)pm.get("REPORT_VIRTUALIZER");
parameter_uf =(JRFillParameter)pm.get("uf");
parameter_dddTelefone =(JRFillParameter)pm.get("dddTelefone");
parameter_REPORT_SCRIPTLET =(JRFillParameter)pm.get("REPORT_SCRIPTLET");
parameter_REPORT_CONNECTION =(JRFillParameter)pm.get("REPORT_CONNECTION");
parameter_numero =(JRFillParameter)pm.get("numero");
parameter_bairro =(JRFillParameter)pm.get("bairro");
parameter_REPORT_FORMAT_FACTORY =(JRFillParameter)pm.get("REPORT_FORMAT_FACTORY");
parameter_municipio =(JRFillParameter)pm.get("municipio");
parameter_data_extenso =(JRFillParameter)pm.get("data_extenso");
parameter_nome =(JRFillParameter)pm.get("nome");
parameter_texto_paginas =(JRFillParameter)pm.get("texto_paginas");
parameter_endereco =(JRFillParameter)pm.get("endereco");
parameter_REPORT_RESOURCE_BUNDLE =(JRFillParameter)pm.get("REPORT_RESOURCE_BUNDLE");
}

/**
 * Same lookup pattern as initParams, keyed by field name; absent names leave the handle null
 * without error.
 */
private void initFields(Map fm)
{
field_dddFax =(JRFillField)fm.get("dddFax");
field_bairro =(JRFillField)fm.get("bairro");
field_cep =(JRFillField)fm.get("cep");
field_numTelefone =(JRFillField)fm.get("numTelefone");
field_complemento =(JRFillField)fm.get("complemento");
field_numFax =(JRFillField)fm.get("numFax");
field_municipio =(JRFillField)fm.get("municipio");
field_uf =(JRFillField)fm.get("uf");
field_dddTelefone =(JRFillField)fm.get("dddTelefone");
field_nome =(JRFillField)fm.get("nome");
field_endereco =(JRFillField)fm.get("endereco");
field_numero =(JRFillField)fm.get("numero");
}

/**
 * Same lookup pattern for the variables; absent names leave the handle null.
 */
private void initVars(Map vm)
{
variable_PAGE_NUMBER =(JRFillVariable)vm.get("PAGE_NUMBER");
variable_COLUMN_NUMBER =(JRFillVariable)vm.get("COLUMN_NUMBER");
variable_REPORT_COUNT =(JRFillVariable)vm.get("REPORT_COUNT");
variable_PAGE_COUNT =(JRFillVariable)vm.get("PAGE_COUNT");
variable_COLUMN_COUNT =(JRFillVariable)vm.get("COLUMN_COUNT");
}

/**
 * Maps an expression id to its value. Ids 0 to 7 yield constant Integers; ids 8 to 20 yield
 * Strings.
 */
public Object evaluate(int id) throws Throwable
{
	// Stays null for any id outside 0 to 20, because the switch has no default branch.
	Object value = null;

	switch (id)
	{
 	// The constants 1 and 0 for ids 0 to 7 do not depend on any parameter, so these cases succeed
 	// even before customizedInit.
 	case 0 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 1 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 2 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 3 : 
	{
		value = (java.lang.Integer)(new Integer( 0 ));
		break;
	}
 	case 4 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 5 : 
	{
		value = (java.lang.Integer)(new Integer( 0 ));
		break;
	}
 	case 6 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 7 : 
	{
		value = (java.lang.Integer)(new Integer( 0 ));
		break;
	}
 	case 8 : 
	{
		// String concatenation turns a null parameter value into the text "null". A null value
		// here gives the fixed prefix followed by "null" rather than an exception.
		value = (java.lang.String)("Último lançamento efetuado em: " 
 
+ 
(java.lang.String)(parameter_ultimo_lancamento.getValue()))
			;
		break;
	}
 	case 9 : 
	{
		// The texto_paginas value is inserted twice, once as the page count and once as the upper
		// bound of the numbering. For example, "50" appears in both places.
		value = (java.lang.String)("Este livro contém "
 
+ 
(java.lang.String)(parameter_texto_paginas.getValue())
 
+ 
(java.lang.String)(" folhas numeradas seqüencialmente de 1 a ")
 
+ 
(java.lang.String)(parameter_texto_paginas.getValue())
 
+ 
(java.lang.String)(" e serviu para o lançamento dos pagamentos e recebimentos, durante o ano-calendário de 2009, relativos à atividade rural do contribuinte abaixo identificado:"))
			;
		break;
	}
 	case 10 : 
	{
		// Cases 10 to 17 pass the parameter value through unchanged. A null value is returned as
		// null, and a non-String value throws ClassCastException at the cast.
		value = (java.lang.String)(parameter_cpf.getValue())
			;
		break;
	}
 	case 11 : 
	{
		value = (java.lang.String)(parameter_nome.getValue())
			;
		break;
	}
 	case 12 : 
	{
		value = (java.lang.String)(parameter_endereco.getValue())
			;
		break;
	}
 	case 13 : 
	{
		value = (java.lang.String)(parameter_numero.getValue())
			;
		break;
	}
 	case 14 : 
	{
		value = (java.lang.String)(parameter_complemento.getValue())
			;
		break;
	}
 	case 15 : 
	{
		value = (java.lang.String)(parameter_municipio.getValue())
			;
		break;
	}
 	case 16 : 
	{
		value = (java.lang.String)(parameter_bairro.getValue())
			;
		break;
	}
 	case 17 : 
	{
		value = (java.lang.String)(parameter_uf.getValue())
			;
		break;
	}
 	case 18 : 
	{
		// Formats the cep parameter as five characters, a hyphen, then three characters. For
		// example, "12345678" becomes "12345-678". The value must have at least 8 characters; a
		// shorter one throws StringIndexOutOfBoundsException and null throws NullPointerException.
		// Characters after index 7 are dropped.
		value = (java.lang.String)(((java.lang.String)((java.lang.String)(parameter_cep.getValue())).substring(0, 5))
 
+ 
(java.lang.String)("-")
 
+ 
(java.lang.String)(((java.lang.String)(parameter_cep.getValue())).substring(5, 8)))
			;
		break;
	}
 	case 19 : 
	{
		// Joins municipio and data_extenso with a comma and space. For example, municipio "X" and
		// data_extenso "Y" give "X, Y". Either value being null appears as "null" in the text.
		value = (java.lang.String)(((java.lang.String)(parameter_municipio.getValue())
 
+ 
", ")
 
+ 
(java.lang.String)(parameter_data_extenso.getValue()))
			;
		break;
	}
 	case 20 : 
	{
		// The only String case with no parameter input; it returns a constant label.
		value = (java.lang.String)("Página: ")
			;
		break;
	}

	}

// The returned value is either a fresh Integer, a String or null. Callers must handle null both
// for unknown ids and for cases 10 to 17 when the parameter is null.
return value;
}


/**
 * Holds the same 21 cases as evaluate, each building the identical expression. Any change to one
 * method's case must be copied to the other two, or results will differ depending on which entry
 * point is called.
 */
public Object evaluateOld(int id) throws Throwable
{
	Object value = null;

	switch (id)
	{
 	// Like case 0 of evaluate, ids 0 to 7 here return the same constant values.
 	case 0 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 1 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 2 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 3 : 
	{
		value = (java.lang.Integer)(new Integer( 0 ));
		break;
	}
 	case 4 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 5 : 
	{
		value = (java.lang.Integer)(new Integer( 0 ));
		break;
	}
 	case 6 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 7 : 
	{
		value = (java.lang.Integer)(new Integer( 0 ));
		break;
	}
 	case 8 : 
	{
		value = (java.lang.String)("Último lançamento efetuado em: " 
 
+ 
(java.lang.String)(parameter_ultimo_lancamento.getValue()))
			;
		break;
	}
 	case 9 : 
	{
		value = (java.lang.String)("Este livro contém "
 
+ 
(java.lang.String)(parameter_texto_paginas.getValue())
 
+ 
(java.lang.String)(" folhas numeradas seqüencialmente de 1 a ")
 
+ 
(java.lang.String)(parameter_texto_paginas.getValue())
 
+ 
(java.lang.String)(" e serviu para o lançamento dos pagamentos e recebimentos, durante o ano-calendário de 2009, relativos à atividade rural do contribuinte abaixo identificado:"))
			;
		break;
	}
 	case 10 : 
	{
		value = (java.lang.String)(parameter_cpf.getValue())
			;
		break;
	}
 	case 11 : 
	{
		value = (java.lang.String)(parameter_nome.getValue())
			;
		break;
	}
 	case 12 : 
	{
		value = (java.lang.String)(parameter_endereco.getValue())
			;
		break;
	}
 	case 13 : 
	{
		value = (java.lang.String)(parameter_numero.getValue())
			;
		break;
	}
 	case 14 : 
	{
		value = (java.lang.String)(parameter_complemento.getValue())
			;
		break;
	}
 	case 15 : 
	{
		value = (java.lang.String)(parameter_municipio.getValue())
			;
		break;
	}
 	case 16 : 
	{
		value = (java.lang.String)(parameter_bairro.getValue())
			;
		break;
	}
 	case 17 : 
	{
		value = (java.lang.String)(parameter_uf.getValue())
			;
		break;
	}
 	case 18 : 
	{
		// Same cep formatting and length precondition as in evaluate, with the same exceptions for
		// short or null input.
		value = (java.lang.String)(((java.lang.String)((java.lang.String)(parameter_cep.getValue())).substring(0, 5))
 
+ 
(java.lang.String)("-")
 
+ 
(java.lang.String)(((java.lang.String)(parameter_cep.getValue())).substring(5, 8)))
			;
		break;
	}
 	case 19 : 
	{
		value = (java.lang.String)(((java.lang.String)(parameter_municipio.getValue())
 
+ 
", ")
 
+ 
(java.lang.String)(parameter_data_extenso.getValue()))
			;
		break;
	}
 	case 20 : 
	{
		value = (java.lang.String)("Página: ")
			;
		break;
	}

	}

// Null for any id outside 0 to 20, as in evaluate.
return value;
}


/**
 * Third copy of the same switch; it returns, id by id, exactly what evaluate returns for the same
 * parameter values.
 */
public Object evaluateEstimated(int id) throws Throwable
{
	Object value = null;

	switch (id)
	{
 	case 0 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 1 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 2 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 3 : 
	{
		value = (java.lang.Integer)(new Integer( 0 ));
		break;
	}
 	case 4 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 5 : 
	{
		value = (java.lang.Integer)(new Integer( 0 ));
		break;
	}
 	case 6 : 
	{
		value = (java.lang.Integer)(new Integer( 1 ));
		break;
	}
 	case 7 : 
	{
		value = (java.lang.Integer)(new Integer( 0 ));
		break;
	}
 	case 8 : 
	{
		value = (java.lang.String)("Último lançamento efetuado em: " 
 
+ 
(java.lang.String)(parameter_ultimo_lancamento.getValue()))
			;
		break;
	}
 	case 9 : 
	{
		// Repeats the two insertions of texto_paginas; keep this text in step with the matching
		// case in the other two methods.
		value = (java.lang.String)("Este livro contém "
 
+ 
(java.lang.String)(parameter_texto_paginas.getValue())
 
+ 
(java.lang.String)(" folhas numeradas seqüencialmente de 1 a ")
 
+ 
(java.lang.String)(parameter_texto_paginas.getValue())
 
+ 
(java.lang.String)(" e serviu para o lançamento dos pagamentos e recebimentos, durante o ano-calendário de 2009, relativos à atividade rural do contribuinte abaixo identificado:"))
			;
		break;
	}
 	case 10 : 
	{
		value = (java.lang.String)(parameter_cpf.getValue())
			;
		break;
	}
 	case 11 : 
	{
		value = (java.lang.String)(parameter_nome.getValue())
			;
		break;
	}
 	case 12 : 
	{
		value = (java.lang.String)(parameter_endereco.getValue())
			;
		break;
	}
 	case 13 : 
	{
		value = (java.lang.String)(parameter_numero.getValue())
			;
		break;
	}
 	case 14 : 
	{
		value = (java.lang.String)(parameter_complemento.getValue())
			;
		break;
	}
 	case 15 : 
	{
		value = (java.lang.String)(parameter_municipio.getValue())
			;
		break;
	}
 	case 16 : 
	{
		value = (java.lang.String)(parameter_bairro.getValue())
			;
		break;
	}
 	case 17 : 
	{
		value = (java.lang.String)(parameter_uf.getValue())
			;
		break;
	}
 	case 18 : 
	{
		// Same five-hyphen-three cep split; it needs at least 8 characters.
		value = (java.lang.String)(((java.lang.String)((java.lang.String)(parameter_cep.getValue())).substring(0, 5))
 
+ 
(java.lang.String)("-")
 
+ 
(java.lang.String)(((java.lang.String)(parameter_cep.getValue())).substring(5, 8)))
			;
		break;
	}
 	case 19 : 
	{
		value = (java.lang.String)(((java.lang.String)(parameter_municipio.getValue())
 
+ 
", ")
 
+ 
(java.lang.String)(parameter_data_extenso.getValue()))
			;
		break;
	}
 	case 20 : 
	{
		value = (java.lang.String)("Página: ")
			;
		break;
	}

	}

// Returns null for unmatched ids, matching the other two methods.
return value;
}


}
