package serpro.atividaderural.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Dígito verificador (módulo 11, pesos 8 a 2), tamanho e caracteres do CIB.
 */
public class ValidadorCIBTest {

	@Test
	public void digitoVerificador() {
		// 1·8 + 2·7 + 3·6 + 4·5 + 5·4 + 6·3 + 7·2 = 112. 112 mod 11 = 2, and 11 − 2 = 9. Likewise
		// 7654321 gives 168, remainder 3, digit 8.
		assertTrue(ValidadorCIB.isCIBValido("12345679"));
		assertTrue(ValidadorCIB.isCIBValido("76543218"));
		assertFalse(ValidadorCIB.isCIBValido("12345670"));
		// resto menor que 2 dá dígito 0 (0000006: soma 12, resto 1)
		assertTrue(ValidadorCIB.isCIBValido("00000060"));
		// letra vale o seu código menos o de '0' (A = 17)
		assertTrue(ValidadorCIB.isCIBValido("A2345672"));
	}

	@Test
	public void tamanhoECaracteres() {
		assertFalse(ValidadorCIB.isCIBValido("1234567"));
		assertFalse(ValidadorCIB.isCIBValido("123456789"));
		assertFalse(ValidadorCIB.isCIBValido("1234567A"));
		assertFalse(ValidadorCIB.isCIBValido(null));
	}
}
