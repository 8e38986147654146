/*
 * Turns report expression ids into values for a JasperReports fill run. customizedInit first
 * caches the parameter and variable objects from the maps the engine passes in. After that, the
 * engine calls evaluate, evaluateOld or evaluateEstimated with a numeric id, and each method
 * returns one value through a switch. Ids 0 to 7 give constant Integers, and ids 8 to 22 build
 * text from the cached parameters. No expression reads a field or variable, so all three evaluate
 * methods give the same result for the same id and parameter values.
 */
import java.util.Map;

import net.sf.jasperreports.engine.fill.JREvaluator;
import net.sf.jasperreports.engine.fill.JRFillParameter;
import net.sf.jasperreports.engine.fill.JRFillVariable;

/**
 * Extends JREvaluator, which supplies the init flow that hands the parameter, field and variable
 * maps to customizedInit. This subclass fills in that hook and the three evaluate methods.
 */
public class relTermoAbertura_1223649905468_944313 extends JREvaluator
{
    /**
     * Each parameter_ field holds the JRFillParameter found under the matching key in the
     * parameter map. It stays null until initParams runs, or if that key is absent. The evaluate
     * methods read a value through getValue() at the moment of each call, so a changed parameter
     * value shows up without a new lookup.
     */
    private JRFillParameter parameter_dddFax = null;
    private JRFillParameter parameter_numTelefone = null;
    private JRFillParameter parameter_REPORT_TIME_ZONE = null;
    private JRFillParameter parameter_pais = null;
    private JRFillParameter parameter_REPORT_PARAMETERS_MAP = null;
    private JRFillParameter parameter_REPORT_CLASS_LOADER = null;
    private JRFillParameter parameter_REPORT_URL_HANDLER_FACTORY = null;
    private JRFillParameter parameter_REPORT_DATA_SOURCE = null;
    private JRFillParameter parameter_IS_IGNORE_PAGINATION = null;
    private JRFillParameter parameter_cep = null;
    private JRFillParameter parameter_REPORT_MAX_COUNT = null;
    private JRFillParameter parameter_REPORT_TEMPLATES = null;
    private JRFillParameter parameter_ie = null;
    private JRFillParameter parameter_cpf = null;
    private JRFillParameter parameter_REPORT_LOCALE = null;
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
     * Filled by initVars from the variable map, under the same null-until-init rule as the
     * parameter fields.
     */
    private JRFillVariable variable_PAGE_NUMBER = null;
    private JRFillVariable variable_COLUMN_NUMBER = null;
    private JRFillVariable variable_REPORT_COUNT = null;
    private JRFillVariable variable_PAGE_COUNT = null;
    private JRFillVariable variable_COLUMN_COUNT = null;

    /**
     * The engine's init step calls this once, before any evaluate call. Every parameter case in
     * the evaluate methods dereferences a cached field, so an evaluate call made before this one
     * fails with a NullPointerException.
     */
    public void customizedInit(Map pm, Map fm, Map vm)
    {
        // Parameters come first because they are the only objects the evaluate switches read. The
        // fields step and the variables step are independent of it.
        initParams(pm);
        initFields(fm);
        initVars(vm);

    }
    /**
     * Looks up each parameter by its exact key. A key missing from the map gives null, and that
     * only fails later, when the matching evaluate case calls getValue() on it. A value of another
     * type fails here with a ClassCastException.
     */
    private void initParams(Map pm)
    {
        parameter_dddFax = (JRFillParameter)pm.get("dddFax");
        parameter_numTelefone = (JRFillParameter)pm.get("numTelefone");
        // Keys in capitals name the engine's built-in report parameters; the rest are the report's
        // own inputs. Both kinds are cached the same way.
        parameter_REPORT_TIME_ZONE = (JRFillParameter)pm.get("REPORT_TIME_ZONE");
        parameter_pais = (JRFillParameter)pm.get("pais");
        parameter_REPORT_PARAMETERS_MAP = (JRFillParameter)pm.get("REPORT_PARAMETERS_MAP");
        parameter_REPORT_CLASS_LOADER = (JRFillParameter)pm.get("REPORT_CLASS_LOADER");
        parameter_REPORT_URL_HANDLER_FACTORY = (JRFillParameter)pm.get("REPORT_URL_HANDLER_FACTORY");
        parameter_REPORT_DATA_SOURCE = (JRFillParameter)pm.get("REPORT_DATA_SOURCE");
        parameter_IS_IGNORE_PAGINATION = (JRFillParameter)pm.get("IS_IGNORE_PAGINATION");
        parameter_cep = (JRFillParameter)pm.get("cep");
        parameter_REPORT_MAX_COUNT = (JRFillParameter)pm.get("REPORT_MAX_COUNT");
        parameter_REPORT_TEMPLATES = (JRFillParameter)pm.get("REPORT_TEMPLATES");
        parameter_ie = (JRFillParameter)pm.get("ie");
        parameter_cpf = (JRFillParameter)pm.get("cpf");
        parameter_REPORT_LOCALE = (JRFillParameter)pm.get("REPORT_LOCALE");
        parameter_complemento = (JRFillParameter)pm.get("complemento");
        parameter_numFax = (JRFillParameter)pm.get("numFax");
        parameter_REPORT_VIRTUALIZER = (JRFillParameter)pm.get("REPORT_VIRTUALIZER");
        parameter_uf = (JRFillParameter)pm.get("uf");
        parameter_dddTelefone = (JRFillParameter)pm.get("dddTelefone");
        parameter_REPORT_SCRIPTLET = (JRFillParameter)pm.get("REPORT_SCRIPTLET");
        parameter_REPORT_CONNECTION = (JRFillParameter)pm.get("REPORT_CONNECTION");
        parameter_numero = (JRFillParameter)pm.get("numero");
        parameter_bairro = (JRFillParameter)pm.get("bairro");
        parameter_REPORT_FORMAT_FACTORY = (JRFillParameter)pm.get("REPORT_FORMAT_FACTORY");
        parameter_municipio = (JRFillParameter)pm.get("municipio");
        parameter_data_extenso = (JRFillParameter)pm.get("data_extenso");
        parameter_nome = (JRFillParameter)pm.get("nome");
        parameter_texto_paginas = (JRFillParameter)pm.get("texto_paginas");
        parameter_endereco = (JRFillParameter)pm.get("endereco");
        parameter_REPORT_RESOURCE_BUNDLE = (JRFillParameter)pm.get("REPORT_RESOURCE_BUNDLE");
    }

    /**
     * Takes no action, because this report defines no fields. The map passed in is never read.
     */
    private void initFields(Map fm)
    {
    }

    /**
     * Looks up the engine's page, column and count variables in the same cast-and-store way as the
     * parameters.
     */
    private void initVars(Map vm)
    {
        variable_PAGE_NUMBER = (JRFillVariable)vm.get("PAGE_NUMBER");
        variable_COLUMN_NUMBER = (JRFillVariable)vm.get("COLUMN_NUMBER");
        variable_REPORT_COUNT = (JRFillVariable)vm.get("REPORT_COUNT");
        variable_PAGE_COUNT = (JRFillVariable)vm.get("PAGE_COUNT");
        variable_COLUMN_COUNT = (JRFillVariable)vm.get("COLUMN_COUNT");
    }

    /**
     * Gives the current value of expression id. Each call builds a new object, and an id outside 0
     * to 22 gives null through the default case. Parameter values are cast to String, so a
     * non-String value throws a ClassCastException.
     */
    public Object evaluate(int id) throws Throwable
    {
        // Starts as null so that the default branch returns null without setting anything.
        Object value = null;

        switch (id)
        {
            // Ids 0 to 7 ignore all state and return a new boxed Integer, either 1 or 0, from the
            // same id each time. For example, id 3 gives 0 and id 4 gives 1.
            case 0 :
            {
                value = new Integer(1);
                break;
            }
            case 1 :
            {
                value = new Integer(1);
                break;
            }
            case 2 :
            {
                value = new Integer(1);
                break;
            }
            case 3 :
            {
                value = new Integer(0);
                break;
            }
            case 4 :
            {
                value = new Integer(1);
                break;
            }
            case 5 :
            {
                value = new Integer(0);
                break;
            }
            case 6 :
            {
                value = new Integer(1);
                break;
            }
            case 7 :
            {
                value = new Integer(0);
                break;
            }
            case 8 :
            {
                // Puts texto_paginas into the sentence twice, as the sheet count and as the last
                // sheet number. For example, "200" gives "...contém 200 folhas numeradas
                // seqüencialmente de 1 a 200 e servirá...". A null value shows up as the text
                // "null" rather than throwing, because string concatenation converts it.
                value = "Este livro cont\u00e9m " + (String)parameter_texto_paginas.getValue()
                        + " folhas numeradas seq\u00fcencialmente de 1 a " + (String)parameter_texto_paginas.getValue()
                        + " e servir\u00e1 para o lan\u00e7amento dos pagamentos e recebimentos, durante o ano-calend\u00e1rio de 2009, relativos \u00e0 atividade rural do contribuinte abaixo identificado:";
                break;
            }
            case 9 :
            {
                // Ids 9 to 17 and 21 pass one parameter value through unchanged after the String
                // cast, so a null value is returned as null.
                value = (String)parameter_pais.getValue();
                break;
            }
            case 10 :
            {
                value = (String)parameter_cpf.getValue();
                break;
            }
            case 11 :
            {
                value = (String)parameter_nome.getValue();
                break;
            }
            case 12 :
            {
                value = (String)parameter_endereco.getValue();
                break;
            }
            case 13 :
            {
                value = (String)parameter_numero.getValue();
                break;
            }
            case 14 :
            {
                value = (String)parameter_complemento.getValue();
                break;
            }
            case 15 :
            {
                value = (String)parameter_municipio.getValue();
                break;
            }
            case 16 :
            {
                value = (String)parameter_bairro.getValue();
                break;
            }
            case 17 :
            {
                value = (String)parameter_uf.getValue();
                break;
            }
            case 18 :
            {
                // Formats cep as five characters, a hyphen, then characters 5 to 7. For example,
                // "01310100" gives "01310-100", and "123456789" gives "12345-678" because the
                // ninth character is dropped. A value shorter than 8 characters throws
                // StringIndexOutOfBoundsException, and a null value throws NullPointerException.
                value = ((String)parameter_cep.getValue()).substring(0, 5) + "-"
                        + ((String)parameter_cep.getValue()).substring(5, 8);
                break;
            }
            case 19 :
            {
                // Joins area code and number with a slash. For example, "11" and "5555" give
                // "11/5555". A null part shows up as the text "null".
                value = (String)parameter_dddTelefone.getValue() + "/" + (String)parameter_numTelefone.getValue();
                break;
            }
            case 20 :
            {
                // Builds a place-and-date line. For example, municipio "Campinas" and data_extenso
                // "10 de março" give "Campinas, 10 de março".
                value = (String)parameter_municipio.getValue() + ", " + (String)parameter_data_extenso.getValue();
                break;
            }
            case 21 :
            {
                value = (String)parameter_ie.getValue();
                break;
            }
            case 22 :
            {
                // Returns fixed label text with a trailing space and nothing appended.
                value = "P\u00e1gina: ";
                break;
            }
            default :
            {
                // An unknown id is not an error here; the caller gets null.
                break;
            }
        }

        // Returns the single result of whichever case ran.
        return value;
    }


    /**
     * The engine's variant for the previous values of fields and variables. No case here reads
     * either of those, so every id gives exactly what evaluate gives. A change to one case must be
     * copied into both other methods to keep them the same.
     */
    public Object evaluateOld(int id) throws Throwable
    {
        Object value = null;

        switch (id)
        {
            case 0 :
            {
                value = new Integer(1);
                break;
            }
            case 1 :
            {
                value = new Integer(1);
                break;
            }
            case 2 :
            {
                value = new Integer(1);
                break;
            }
            case 3 :
            {
                value = new Integer(0);
                break;
            }
            case 4 :
            {
                value = new Integer(1);
                break;
            }
            case 5 :
            {
                value = new Integer(0);
                break;
            }
            case 6 :
            {
                value = new Integer(1);
                break;
            }
            case 7 :
            {
                value = new Integer(0);
                break;
            }
            case 8 :
            {
                // Same sentence as evaluate id 8, with the same double use of texto_paginas.
                value = "Este livro cont\u00e9m " + (String)parameter_texto_paginas.getValue()
                        + " folhas numeradas seq\u00fcencialmente de 1 a " + (String)parameter_texto_paginas.getValue()
                        + " e servir\u00e1 para o lan\u00e7amento dos pagamentos e recebimentos, durante o ano-calend\u00e1rio de 2009, relativos \u00e0 atividade rural do contribuinte abaixo identificado:";
                break;
            }
            case 9 :
            {
                value = (String)parameter_pais.getValue();
                break;
            }
            case 10 :
            {
                value = (String)parameter_cpf.getValue();
                break;
            }
            case 11 :
            {
                value = (String)parameter_nome.getValue();
                break;
            }
            case 12 :
            {
                value = (String)parameter_endereco.getValue();
                break;
            }
            case 13 :
            {
                value = (String)parameter_numero.getValue();
                break;
            }
            case 14 :
            {
                value = (String)parameter_complemento.getValue();
                break;
            }
            case 15 :
            {
                value = (String)parameter_municipio.getValue();
                break;
            }
            case 16 :
            {
                value = (String)parameter_bairro.getValue();
                break;
            }
            case 17 :
            {
                value = (String)parameter_uf.getValue();
                break;
            }
            case 18 :
            {
                // Same 8-character precondition on cep as in evaluate.
                value = ((String)parameter_cep.getValue()).substring(0, 5) + "-"
                        + ((String)parameter_cep.getValue()).substring(5, 8);
                break;
            }
            case 19 :
            {
                value = (String)parameter_dddTelefone.getValue() + "/" + (String)parameter_numTelefone.getValue();
                break;
            }
            case 20 :
            {
                value = (String)parameter_municipio.getValue() + ", " + (String)parameter_data_extenso.getValue();
                break;
            }
            case 21 :
            {
                value = (String)parameter_ie.getValue();
                break;
            }
            case 22 :
            {
                value = "P\u00e1gina: ";
                break;
            }
            default :
            {
                break;
            }
        }

        return value;
    }


    /**
     * The engine's variant for estimated values. As with evaluateOld, only parameters and
     * constants are read, so the results match evaluate id by id.
     */
    public Object evaluateEstimated(int id) throws Throwable
    {
        Object value = null;

        switch (id)
        {
            case 0 :
            {
                value = new Integer(1);
                break;
            }
            case 1 :
            {
                value = new Integer(1);
                break;
            }
            case 2 :
            {
                value = new Integer(1);
                break;
            }
            case 3 :
            {
                value = new Integer(0);
                break;
            }
            case 4 :
            {
                value = new Integer(1);
                break;
            }
            case 5 :
            {
                value = new Integer(0);
                break;
            }
            case 6 :
            {
                value = new Integer(1);
                break;
            }
            case 7 :
            {
                value = new Integer(0);
                break;
            }
            case 8 :
            {
                // Same sentence as evaluate id 8. If the wording changes, all three copies must
                // change together.
                value = "Este livro cont\u00e9m " + (String)parameter_texto_paginas.getValue()
                        + " folhas numeradas seq\u00fcencialmente de 1 a " + (String)parameter_texto_paginas.getValue()
                        + " e servir\u00e1 para o lan\u00e7amento dos pagamentos e recebimentos, durante o ano-calend\u00e1rio de 2009, relativos \u00e0 atividade rural do contribuinte abaixo identificado:";
                break;
            }
            case 9 :
            {
                value = (String)parameter_pais.getValue();
                break;
            }
            case 10 :
            {
                value = (String)parameter_cpf.getValue();
                break;
            }
            case 11 :
            {
                value = (String)parameter_nome.getValue();
                break;
            }
            case 12 :
            {
                value = (String)parameter_endereco.getValue();
                break;
            }
            case 13 :
            {
                value = (String)parameter_numero.getValue();
                break;
            }
            case 14 :
            {
                value = (String)parameter_complemento.getValue();
                break;
            }
            case 15 :
            {
                value = (String)parameter_municipio.getValue();
                break;
            }
            case 16 :
            {
                value = (String)parameter_bairro.getValue();
                break;
            }
            case 17 :
            {
                value = (String)parameter_uf.getValue();
                break;
            }
            case 18 :
            {
                // Same split at index 5 and cut at index 8. For example, "12345678" gives
                // "12345-678".
                value = ((String)parameter_cep.getValue()).substring(0, 5) + "-"
                        + ((String)parameter_cep.getValue()).substring(5, 8);
                break;
            }
            case 19 :
            {
                value = (String)parameter_dddTelefone.getValue() + "/" + (String)parameter_numTelefone.getValue();
                break;
            }
            case 20 :
            {
                value = (String)parameter_municipio.getValue() + ", " + (String)parameter_data_extenso.getValue();
                break;
            }
            case 21 :
            {
                value = (String)parameter_ie.getValue();
                break;
            }
            case 22 :
            {
                value = "P\u00e1gina: ";
                break;
            }
            // An unknown id gives null here as well, the same as in the other two methods.
            default :
            {
                break;
            }
        }

        return value;
    }

}
