/*
 * Checks the validation rules of an Inscricao. A new instance reports the program's required-field
 * messages for inscription, property name and UF, while an empty CIB gives only a warning. A CIB
 * with a wrong check digit is an error, and a correct one passes and is stored without its
 * punctuation.
 */
package serpro.atividaderural.entidades.livrocaixa.identificacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Regras da inscrição estadual / municipal: campos obrigatórios e CIB.
 */
public class InscricaoTest {

	/**
	 * Validates first so that the most severe result reflects the field's current content, then
	 * returns it. It returns null when nothing is wrong, which the assertNull after the corrected
	 * CIB relies on.
	 */
	private static RetornoValidacao retorno(Informacao pCampo) {
		pCampo.validar();
		return pCampo.getPrimeiroRetornoValidacaoMaisSevero();
	}

	@Test
	public void camposObrigatoriosTemSuasMensagens() {
		Inscricao lInscricao = new Inscricao();
		assertEquals(MensagemUtil.getMensagem("100023"), retorno(lInscricao.getInscricao()).getMensagemValidacao());
		assertEquals(MensagemUtil.getMensagem("100026"), retorno(lInscricao.getNomeImovel()).getMensagemValidacao());
		assertEquals(MensagemUtil.getMensagem("100018"), retorno(lInscricao.getUf()).getMensagemValidacao());
		assertEquals(RetornoValidacao.AVISO, retorno(lInscricao.getCIB()).getSeveridade());
	}

	@Test
	public void cibComDigitoErradoEErro() {
		Inscricao lInscricao = new Inscricao();
		lInscricao.getCIB().setConteudo("1.234.567-0");
		RetornoValidacao lRetorno = retorno(lInscricao.getCIB());
		assertEquals(RetornoValidacao.ERRO, lRetorno.getSeveridade());
		assertEquals("O campo indicativo CIB está inválido", lRetorno.getMensagemValidacao());
		lInscricao.getCIB().setConteudo("1.234.567-9");
		assertNull(retorno(lInscricao.getCIB()));
		assertEquals("12345679", lInscricao.getCIB().asString());
	}
}
